/*
 * Immutable holder of an enabled flag plus an index and a position.
 */
package app.model;

public final class ItemState {

    public final boolean enabled;
    public final int index;
    public final int position;

    public ItemState(boolean enabled, int index, int position) {
        this.enabled = enabled;
        this.index = index;
        this.position = position;
    }
}
