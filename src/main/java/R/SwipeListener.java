/*
 * Callback pair taking an item position when dragging starts and ends.
 */
package R;

public interface SwipeListener {

    void onDragStarted(int itemPosition);

    void onDragEnded(int itemPosition);
}
