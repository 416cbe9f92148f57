package swipe;

import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * Re-posts itself on each animation frame while layout.dragHelper reports more settling. When layout.dragHelper is
 * null or done, it logs and stops. clamp and moveToRight feed only that log.
 */
public final class SettleRunnable implements Runnable {

    public final SwipeLayout layout;
    public final View target;
    public final boolean clamp;
    public final boolean moveToRight;

    public SettleRunnable(SwipeLayout layout, View target, boolean clamp, boolean moveToRight) {
        this.layout = layout;
        this.target = target;
        this.clamp = clamp;
        this.moveToRight = moveToRight;
    }

    @Override
    public void run() {
        if (layout.dragHelper != null && layout.dragHelper.continueSettling(true)) {
            ViewCompat.postOnAnimation(target, this);
        } else {
            Log.d("SwipeLayout", "ONSWIPE clamp: " + clamp + " ; moveToRight: " + moveToRight);
        }
    }
}
