package app.data;

/**
 * A plain text content item.
 */
public final class TextContent implements ContentItem {

	public final String text;

	/**
	 * Keeps the text exactly as given; null is not rejected.
	 */
	public TextContent(String text) {
		this.text = text;
	}
}
