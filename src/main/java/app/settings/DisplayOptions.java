/*
 * Immutable bundle of two ints and two flags; the constructor takes spacing and limit before
 * expanded and grid.
 */
package app.settings;

public final class DisplayOptions {

    public final boolean expanded;
    public final int spacing;
    public final int limit;
    public final boolean grid;

    public DisplayOptions(int spacing, int limit, boolean expanded, boolean grid) {
        this.expanded = expanded;
        this.spacing = spacing;
        this.limit = limit;
        this.grid = grid;
    }
}
