package app.data;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * An {@link Iterable} over a {@link JSONArray} (kind 0), a {@link List} (kind 1) or an
 * {@link kotlin.sequences.Sequence} (any other kind).
 */
public final class MultiIterable implements Iterable {

	public final Object source;
	public final int kind;

	public MultiIterable(int kind, Object source) {
		this.kind = kind;
		this.source = source;
	}

	/** Returns an iterator over the underlying source corresponding to {@code kind}. */
	@Override
	public final Iterator iterator() {
        return switch (kind) {
            case 0 -> new JsonArrayIterator(0, (JSONArray) source);
            // Returns the list's own iterator, so its removal and concurrent-change rules apply.
            case 1 -> ((List) source).iterator();
            // Any kind other than 0 or 1 is cast to Sequence, throwing when iteration starts if
            // it is not one.
            default -> ((kotlin.sequences.Sequence) source).iterator();
        };
    }
}
