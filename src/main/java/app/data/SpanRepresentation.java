/*
 * Value type for one formatted text range, holding five style flags plus start and end offsets,
 * with equality, hashing and text output built from all seven fields.
 */
package app.data;

/**
 * A formatted range of a note's text, and whether it is {@code bold}, a {@code link}, {@code italic},
 * {@code monospace} and/or {@code strikethrough}, with its {@code start} and {@code end} indices.
 */
public final class SpanRepresentation {

	/**
	 * The style flags can be changed after construction, while start and end stay fixed.
	 */
	public boolean italic;

	public final int end;

	public final int start;

	public boolean bold;

	public boolean monospace;

	public boolean link;

	public boolean strikethrough;

	public SpanRepresentation(boolean bold, boolean link, boolean italic, boolean monospace, boolean strikethrough, int start, int end) {
        super();
        this.bold = bold;
        this.link = link;
        this.italic = italic;
        this.monospace = monospace;
        this.strikethrough = strikethrough;
        this.start = start;
        this.end = end;
	}

    @Override
	public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpanRepresentation)) {
            return false;
        }
        SpanRepresentation spanRepresentation = (SpanRepresentation) obj;
        if (this.bold != spanRepresentation.bold) {
            return false;
        }
        if (this.link != spanRepresentation.link) {
            return false;
        }
        if (this.italic != spanRepresentation.italic) {
            return false;
        }
        if (this.monospace != spanRepresentation.monospace) {
            return false;
        }
        if (this.strikethrough != spanRepresentation.strikethrough) {
            return false;
        }
        if (this.start != spanRepresentation.start) {
            return false;
        }
        return this.end == spanRepresentation.end;
	}

	@Override
	public final int hashCode() {
		// Each flag counts as 1 or 0 and is folded into a multiply-by-31 chain, with start and end
		// last; for example bold only, start 0, end 3 gives 887503681 + 3 = 887503684.
		return (((((((((((((bold ? 1 : 0) * 31) + (link ? 1 : 0)) * 31) + (italic ? 1 : 0)) * 31) + (monospace ? 1 : 0)) * 31) + (strikethrough ? 1 : 0)) * 31) + start) * 31) + end);
	}

	@Override
	public final String toString() {
		// Fields appear in constructor order, matching the equals checks.
		return "SpanRepresentation(bold=" + bold + ", link=" + link + ", italic=" + italic + ", monospace=" + monospace + ", strikethrough=" + strikethrough + ", start=" + start + ", end=" + end + ")";
	}
}
