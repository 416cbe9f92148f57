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
        if (layout.rightView == null) {
            // Without rightView, the child may go down to 0 when it is centerView; otherwise it may go down to
            // minus its own width.
            return Math.max(left, child == layout.centerView ? 0 : -child.getWidth());
        } else {
            SwipeLayoutParams leftParams = (SwipeLayoutParams)layout.rightView.getLayoutParams();
            int slideOffset;
            // -2 and -1 are special anchors, any other value is an offset in pixels
            switch (leftParams.anchorMode) {
                case -2:
                    slideOffset = layout.getWidth() - layout.rightView.getLeft();
                    return Math.max(left, child.getLeft() + slideOffset - layout.rightView.getWidth());
                case -1:
                    return Math.max(child.getLeft() - layout.rightView.getLeft(), left);
                default:
                    slideOffset = layout.getWidth() - layout.rightView.getLeft();
                    // Example: width 300, rightView left 280, child left 0, anchorMode 40. The slide
                    // offset is 20, the bound is -20, and left cannot drop below -20.
                    return Math.max(left, child.getLeft() + slideOffset - leftParams.anchorMode);
            }
        }
    }

    public final int clampRight(View child, int left) {
        if (layout.leftView == null) {
            // Without leftView, the child may go up to 0 when it is centerView; otherwise it may go up to the
            // layout width.
            return Math.min(left, child == layout.centerView ? 0 : layout.getWidth());
        } else {
            SwipeLayoutParams rightParams = (SwipeLayoutParams)layout.leftView.getLayoutParams();
            // -2 and -1 are special anchors, any other value is an offset in pixels
            switch (rightParams.anchorMode) {
                case -1:
                    int w = layout.getWidth();
                    return Math.min(left, child.getLeft() + w - layout.leftView.getRight());
                case -2:
                    return Math.min(left, child.getLeft() - layout.leftView.getLeft());
                default:
                    return Math.min(left, child.getLeft() - layout.leftView.getRight() + rightParams.anchorMode);
            }
        }
    }

    @Override
    public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
        layout.offsetChildren(changedView, dx);
    }

    @Override
    public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
        Log.d("SwipeLayout", "VELOCITY " + xvel + "; THRESHOLD " + layout.velocityThreshold);
        // Net movement since capture. Zero means the child ended where it started, and no call is
        // made.
        int dragged = releasedChild.getLeft() - capturedLeft;
        if (dragged == 0) return;
        boolean toRight;

        if (dragged > 0) {
            toRight = true;

            // A fling against the drag direction tries the opposite side first. If the chosen
            // settle returns false, startScrollAnimation gets the current offset from centerView with clamp false.
            boolean clamp = xvel >= 0 ? !settleRight(dragged, xvel, releasedChild) : !settleLeft(dragged, xvel, releasedChild);
            if (clamp) SwipeLayout.startScrollAnimation(layout, releasedChild, releasedChild.getLeft() - layout.centerView.getLeft(), false, toRight);
        } else {
            toRight = false;

            boolean clamp = xvel <= 0 ? !settleLeft(dragged, xvel, releasedChild) : !settleRight(dragged, xvel, releasedChild);
            if (clamp) SwipeLayout.startScrollAnimation(layout, releasedChild, releasedChild.getLeft() - layout.centerView.getLeft(), false, toRight);
        }
    }

    /**
     * Returns true once the release is handled, including cases that deliberately make no call.
     * False makes onViewReleased fall back to its own call. Only the sign of dragDirection is
     * read.
     */
    public final boolean settleLeft(int dragDirection, float xvel, View releasedChild) {
        // A leftward fling has negative xvel, so -xvel is its speed compared with layout.velocityThreshold.
        if (-xvel > layout.velocityThreshold) {
            int offset = layout.centerView.getLeft() > 0 ? releasedChild.getLeft() - layout.centerView.getLeft() : -layout.getWidth();
            int clampedOffset = clampLeft(releasedChild, offset);
            boolean toRight = layout.centerView.getLeft() > 0;
            SwipeLayout.startScrollAnimation(layout, releasedChild, clampedOffset, !toRight, false);
            return true;
        }

        if (layout.rightView == null) {
            SwipeLayout.startScrollAnimation(layout, releasedChild, releasedChild.getLeft() - layout.centerView.getLeft(), false, false);
            return true;
        }

        SwipeLayoutParams param = (SwipeLayoutParams)layout.rightView.getLayoutParams();

        // When this holds, nothing is called and the child stays where the drag left it.
        if ((dragDirection < 0 && xvel <= 0) && layout.rightView != null && (param.anchorMode == -2 ? layout.rightView.getRight() <= layout.getWidth() : param.anchorMode == -1 ? layout.rightView.getLeft() <= 0 : layout.rightView.getLeft() + param.anchorMode <= layout.getWidth()))
            return true;

        // stickOffset -1 means the view does not stick
        if ((dragDirection < 0 && xvel <= 0) && param.stickOffset != -1 && layout.rightView.getLeft() + param.stickOffset < layout.getWidth()) {

            int offset = layout.centerView.getLeft() > 0 ? releasedChild.getLeft() - layout.centerView.getLeft() : -layout.getWidth();
            int clampedOffset = clampLeft(releasedChild, offset);
            SwipeLayout.startScrollAnimation(layout, releasedChild, clampedOffset, true, false);
            return true;
        }

        //On slideSize
        int slideSize = param.slideSize;
        // -1 substitutes rightView's width. -2 returns false, so the caller's fallback runs.
        if (slideSize == -1) slideSize = layout.rightView.getWidth();
        else if (slideSize == -2) return false;

        // Example: slideSize 100 and slideRatio 0.3 give laySnap 30. With width 300 and centerView right at
        // 220, doSnap is 20, inside [-30, 30], so it snaps.
        float laySnap = slideSize * param.slideRatio;
        float doSnap = layout.centerView.getRight() + slideSize - layout.getWidth();
        boolean doClamp = doSnap >= -laySnap && doSnap <= laySnap;
        if (doClamp) {
            boolean cl = (param.anchorMode == -2 && slideSize == layout.rightView.getWidth()) ||
                    (param.anchorMode == slideSize) ||
                    (param.anchorMode == -1 && slideSize == layout.getWidth());
            int w = releasedChild.getLeft() - layout.rightView.getLeft();
            SwipeLayout.startScrollAnimation(layout, releasedChild, layout.getWidth() + w - slideSize, cl, false);
            return true;
        } else {
            return false;
        }
    }

    public final boolean settleRight(int dragDirection, float xvel, View releasedChild) {
        // Mirrors settleLeft. A rightward fling has positive xvel.
        if (xvel > layout.velocityThreshold) {
            int offset = layout.centerView.getLeft() < 0 ? releasedChild.getLeft() - layout.centerView.getLeft() : layout.getWidth();
            int clampedOffset = clampRight(releasedChild, offset);
            boolean toRight = layout.centerView.getLeft() < 0;
            SwipeLayout.startScrollAnimation(layout, releasedChild, clampedOffset, !toRight, true);
            return true;
        }

        if (layout.leftView == null) {
            SwipeLayout.startScrollAnimation(layout, releasedChild, releasedChild.getLeft() - layout.centerView.getLeft(), false, true);
            return true;
        }

        SwipeLayoutParams param = (SwipeLayoutParams)layout.leftView.getLayoutParams();

        if (dragDirection > 0 && xvel >= 0 && layout.leftView != null && (param.anchorMode == -1 ? layout.leftView.getRight() >= layout.getWidth() : param.anchorMode == -2 ? layout.leftView.getRight() >= layout.leftView.getWidth() : layout.leftView.getRight() >= param.anchorMode))
            return true;

        // stickOffset -1 means the view does not stick
        if (dragDirection > 0 && xvel >= 0 && param.stickOffset != -1 && layout.leftView.getRight() > param.stickOffset) {

            int offset = layout.centerView.getLeft() < 0 ? releasedChild.getLeft() - layout.centerView.getLeft() : layout.getWidth();
            int clampedOffset = clampRight(releasedChild, offset);
            SwipeLayout.startScrollAnimation(layout, releasedChild, clampedOffset, true, true);
            return true;
        }

        //On slideSize
        int slideSize = param.slideSize;
        // -1 substitutes leftView's width. -2 returns false.
        if (slideSize == -1) slideSize = layout.leftView.getWidth();
        else if (slideSize == -2) return false;

        float laySnap = slideSize * param.slideRatio;
        // Example: slideSize 100 and ratio 0.3 snap only while centerView's left is between 70 and 130.
        float doSnap = layout.centerView.getLeft() - slideSize;
        boolean doClamp = doSnap >= -laySnap && doSnap <= laySnap;
        if (doClamp) {
            boolean cl = (param.anchorMode == -2 && slideSize == layout.leftView.getWidth()) ||
                    (param.anchorMode == slideSize) ||
                    (param.anchorMode == -1 && slideSize == layout.getWidth());
            int w = releasedChild.getLeft() - layout.centerView.getLeft();
            SwipeLayout.startScrollAnimation(layout, releasedChild, w + slideSize, cl, true);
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
