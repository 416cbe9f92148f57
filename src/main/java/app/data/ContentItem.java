package app.data;

/** A content item of a note. */
public interface ContentItem {
}
