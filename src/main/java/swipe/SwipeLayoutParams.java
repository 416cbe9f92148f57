package swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Per-child swipe settings read by SwipeDragCallback. The constructors only forward size, so every
 * swipe field starts at 0. A zero anchorMode or stickOffset is therefore a real pixel offset, not
 * a special value.
 */
public final class SwipeLayoutParams extends ViewGroup.LayoutParams {

    public float slideRatio;
    public int anchorMode; // -2 and -1 are special anchors, other values are offsets in pixels
    public int slideMode;

    public int stickOffset; // -1 means the view does not stick

    public int slideSize; // -1 uses the view's own width, -2 disables snapping

    public SwipeLayoutParams(int width, int height) {
        super(width, height);
    }

    public SwipeLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public SwipeLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
