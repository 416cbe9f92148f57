// Stands for ru.rambler.libs.swipe_layout.SwipeLayout (swipe-layout-android), written from its extracted callers swipe.SwipeDragCallback and swipe.SettleRunnable.
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import swipe.SettleRunnable;
import swipe.SwipeDragCallback;
import swipe.SwipeLayoutParams;

/**
 * A row with a center child and optional left and right children beside it. A child's
 * SwipeLayoutParams.slideMode places it: below 0 left, above 0 right, 0 center.
 */
public class SwipeLayout extends ViewGroup {

    public ViewDragHelper dragHelper;
    public View leftView;
    public View rightView;
    public View centerView;
    public float velocityThreshold; // pixels per second

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
        velocityThreshold = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /** Moves every child but skip by dx, so the row follows the dragged child. */
    public void offsetChildren(View skip, int dx) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != skip) child.offsetLeftAndRight(dx);
        }
    }

    /** Settles view at left edge targetX, then keeps SettleRunnable running until it rests. */
    public static void startScrollAnimation(SwipeLayout layout, View view, int targetX, boolean clamp, boolean toRight) {
        if (layout.dragHelper.settleCapturedViewAt(targetX, view.getTop())) {
            ViewCompat.postOnAnimation(view, new SettleRunnable(layout, view, clamp, toRight));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        leftView = rightView = centerView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int mode = ((SwipeLayoutParams) child.getLayoutParams()).slideMode;
            if (mode < 0) leftView = child;
            else if (mode > 0) rightView = child;
            else centerView = child;
        }
        // The center keeps its current offset; the side children sit against its edges.
        int left = centerView.getLeft();
        centerView.layout(left, 0, left + centerView.getMeasuredWidth(), centerView.getMeasuredHeight());
        if (leftView != null) leftView.layout(left - leftView.getMeasuredWidth(), 0, left, leftView.getMeasuredHeight());
        if (rightView != null) rightView.layout(centerView.getRight(), 0, centerView.getRight() + rightView.getMeasuredWidth(), rightView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new SwipeLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new SwipeLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new SwipeLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof SwipeLayoutParams;
    }
}
