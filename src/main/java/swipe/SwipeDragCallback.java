package swipe;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * Drag callback bound to one SwipeLayout. capturedLeft holds the child's left edge when the drag
 * began, so a release can measure net movement.
 */
public final class SwipeDragCallback extends ViewDragHelper.Callback {

    public final SwipeLayout layout;
    public int capturedLeft;

    public SwipeDragCallback(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getViewHorizontalDragRange(@NonNull View child) {
        return layout.getWidth();
    }

    @Override
    public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
        // A positive dx applies only the right bound. A leftward or zero step uses the left bound.
        return dx > 0 ? clampRight(child, left) : clampLeft(child, left);
    }

    /**
     * Returns a lower bound, so the result is never less than the computed limit.
     */
    public final int clampLeft(View child, int left) {
        if (layout.c == null) {
            // Without c, the child may go down to 0 when it is d; otherwise it may go down to
            // minus its own width.
            return Math.max(left, child == layout.d ? 0 : -child.getWidth());
        } else {
            SwipeLayoutParams leftParams = (SwipeLayoutParams)layout.c.getLayoutParams();
            int slideOffset;
            // -2 and -1 are special anchors, any other value is an offset in pixels
            switch (leftParams.anchorMode) {
                case -2:
                    slideOffset = layout.getWidth() - layout.c.getLeft();
                    return Math.max(left, child.getLeft() + slideOffset - layout.c.getWidth());
                case -1:
                    return Math.max(child.getLeft() - layout.c.getLeft(), left);
                default:
                    slideOffset = layout.getWidth() - layout.c.getLeft();
                    // Example: width 300, c left 280, child left 0, anchorMode 40. The slide
                    // offset is 20, the bound is -20, and left cannot drop below -20.
                    return Math.max(left, child.getLeft() + slideOffset - leftParams.anchorMode);
            }
        }
    }

    public final int clampRight(View child, int left) {
        if (layout.b == null) {
            // Without b, the child may go up to 0 when it is d; otherwise it may go up to the
            // layout width.
            return Math.min(left, child == layout.d ? 0 : layout.getWidth());
        } else {
            SwipeLayoutParams rightParams = (SwipeLayoutParams)layout.b.getLayoutParams();
            // -2 and -1 are special anchors, any other value is an offset in pixels
            switch (rightParams.anchorMode) {
                case -1:
                    int w = layout.getWidth();
                    return Math.min(left, child.getLeft() + w - layout.b.getRight());
                case -2:
                    return Math.min(left, child.getLeft() - layout.b.getLeft());
                default:
                    return Math.min(left, child.getLeft() - layout.b.getRight() + rightParams.anchorMode);
            }
        }
    }

    @Override
    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        layout.b(changedView, dx);
    }

    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        Log.d("SwipeLayout", "VELOCITY " + xvel + "; THRESHOLD " + layout.e);
        // Net movement since capture. Zero means the child ended where it started, and no call is
        // made.
        int dragged = releasedChild.getLeft() - capturedLeft;
        if (dragged == 0) return;
        boolean toRight;

        if (dragged > 0) {
            toRight = true;

            // A fling against the drag direction tries the opposite side first. If the chosen
            // settle returns false, SwipeLayout.a gets the current offset from d with clamp false.
            boolean clamp = xvel >= 0 ? !settleRight(dragged, xvel, releasedChild) : !settleLeft(dragged, xvel, releasedChild);
            if (clamp) SwipeLayout.a(layout, releasedChild, releasedChild.getLeft() - layout.d.getLeft(), false, toRight);
        } else {
            toRight = false;

            boolean clamp = xvel <= 0 ? !settleLeft(dragged, xvel, releasedChild) : !settleRight(dragged, xvel, releasedChild);
            if (clamp) SwipeLayout.a(layout, releasedChild, releasedChild.getLeft() - layout.d.getLeft(), false, toRight);
        }
    }

    /**
     * Returns true once the release is handled, including cases that deliberately make no call.
     * False makes onViewReleased fall back to its own call. Only the sign of dragDirection is
     * read.
     */
    public final boolean settleLeft(int dragDirection, float xvel, View releasedChild) {
        // A leftward fling has negative xvel, so -xvel is its speed compared with layout.e.
        if (-xvel > layout.e) {
            int offset = layout.d.getLeft() > 0 ? releasedChild.getLeft() - layout.d.getLeft() : -layout.getWidth();
            int clampedOffset = clampLeft(releasedChild, offset);
            boolean toRight = layout.d.getLeft() > 0;
            SwipeLayout.a(layout, releasedChild, clampedOffset, !toRight, false);
            return true;
        }

        if (layout.c == null) {
            SwipeLayout.a(layout, releasedChild, releasedChild.getLeft() - layout.d.getLeft(), false, false);
            return true;
        }

        SwipeLayoutParams param = (SwipeLayoutParams)layout.c.getLayoutParams();

        // When this holds, nothing is called and the child stays where the drag left it.
        if ((dragDirection < 0 && xvel <= 0) && layout.c != null && (param.anchorMode == -2 ? layout.c.getRight() <= layout.getWidth() : param.anchorMode == -1 ? layout.c.getLeft() <= 0 : layout.c.getLeft() + param.anchorMode <= layout.getWidth()))
            return true;

        // stickOffset -1 means the view does not stick
        if ((dragDirection < 0 && xvel <= 0) && param.stickOffset != -1 && layout.c.getLeft() + param.stickOffset < layout.getWidth()) {

            int offset = layout.d.getLeft() > 0 ? releasedChild.getLeft() - layout.d.getLeft() : -layout.getWidth();
            int clampedOffset = clampLeft(releasedChild, offset);
            SwipeLayout.a(layout, releasedChild, clampedOffset, true, false);
            return true;
        }

        //On slideSize
        int slideSize = param.slideSize;
        // -1 substitutes c's width. -2 returns false, so the caller's fallback runs.
        if (slideSize == -1) slideSize = layout.c.getWidth();
        else if (slideSize == -2) return false;

        // Example: slideSize 100 and slideRatio 0.3 give laySnap 30. With width 300 and d right at
        // 220, doSnap is 20, inside [-30, 30], so it snaps.
        float laySnap = slideSize * param.slideRatio;
        float doSnap = layout.d.getRight() + slideSize - layout.getWidth();
        boolean doClamp = doSnap >= -laySnap && doSnap <= laySnap;
        if (doClamp) {
            boolean cl = (param.anchorMode == -2 && slideSize == layout.c.getWidth()) ||
                    (param.anchorMode == slideSize) ||
                    (param.anchorMode == -1 && slideSize == layout.getWidth());
            int w = releasedChild.getLeft() - layout.c.getLeft();
            SwipeLayout.a(layout, releasedChild, layout.getWidth() + w - slideSize, cl, false);
            return true;
        } else {
            return false;
        }
    }

    public final boolean settleRight(int dragDirection, float xvel, View releasedChild) {
        // Mirrors settleLeft. A rightward fling has positive xvel.
        if (xvel > layout.e) {
            int offset = layout.d.getLeft() < 0 ? releasedChild.getLeft() - layout.d.getLeft() : layout.getWidth();
            int clampedOffset = clampRight(releasedChild, offset);
            boolean toRight = layout.d.getLeft() < 0;
            SwipeLayout.a(layout, releasedChild, clampedOffset, !toRight, true);
            return true;
        }

        if (layout.b == null) {
            SwipeLayout.a(layout, releasedChild, releasedChild.getLeft() - layout.d.getLeft(), false, true);
            return true;
        }

        SwipeLayoutParams param = (SwipeLayoutParams)layout.b.getLayoutParams();

        if (dragDirection > 0 && xvel >= 0 && layout.b != null && (param.anchorMode == -1 ? layout.b.getRight() >= layout.getWidth() : param.anchorMode == -2 ? layout.b.getRight() >= layout.b.getWidth() : layout.b.getRight() >= param.anchorMode))
            return true;

        // stickOffset -1 means the view does not stick
        if (dragDirection > 0 && xvel >= 0 && param.stickOffset != -1 && layout.b.getRight() > param.stickOffset) {

            int offset = layout.d.getLeft() < 0 ? releasedChild.getLeft() - layout.d.getLeft() : layout.getWidth();
            int clampedOffset = clampRight(releasedChild, offset);
            SwipeLayout.a(layout, releasedChild, clampedOffset, true, true);
            return true;
        }

        //On slideSize
        int slideSize = param.slideSize;
        // -1 substitutes b's width. -2 returns false.
        if (slideSize == -1) slideSize = layout.b.getWidth();
        else if (slideSize == -2) return false;

        float laySnap = slideSize * param.slideRatio;
        // Example: slideSize 100 and ratio 0.3 snap only while d's left is between 70 and 130.
        float doSnap = layout.d.getLeft() - slideSize;
        boolean doClamp = doSnap >= -laySnap && doSnap <= laySnap;
        if (doClamp) {
            boolean cl = (param.anchorMode == -2 && slideSize == layout.b.getWidth()) ||
                    (param.anchorMode == slideSize) ||
                    (param.anchorMode == -1 && slideSize == layout.getWidth());
            int w = releasedChild.getLeft() - layout.d.getLeft();
            SwipeLayout.a(layout, releasedChild, w + slideSize, cl, true);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean tryCaptureView(@NonNull View capturedChild, int pointerId) {
        // Every child may be captured. Its left edge is recorded for the release calculation.
        capturedLeft = capturedChild.getLeft();
        return true;
    }
}
