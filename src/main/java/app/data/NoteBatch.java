package app.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A timestamp together with a list of entries.
 */
public final class NoteBatch {

    public final List entries;

	public final long timestamp;

	/**
	 * Keeps the given list itself, so later changes to it show here.
	 */
	public NoteBatch(long timestamp, ArrayList entries) {
        super();
        this.timestamp = timestamp;
        this.entries = entries;
    }
}
