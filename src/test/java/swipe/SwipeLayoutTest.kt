/*
 * Robolectric tests of SwipeLayout snapping. Each test builds a row with left, center and right
 * children, replays a horizontal drag on the center, and waits for the settle animation to stop.
 * dragCenter returns the center's final left offset after checking that the drag helper is idle
 * and that the right view still touches the center. The tests compare where releases short of and
 * past the snap point leave the row, first for a plain right view and then for one anchored to the
 * parent.
 */
package swipe

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rambler.libs.swipe_layout.SwipeLayout
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SwipeLayoutTest {

    // A 300px row: left (100), center (300), right (100); the sides snap within half their width.
    private fun dragCenter(dx: Int, right: SwipeLayoutParams.() -> Unit = {}): Int {
        val activity = Robolectric.setupActivity(Activity::class.java)
        val layout = SwipeLayout(activity)
        // Widths pair with slideMode: -1 is left, 0 is center and 1 is right. The right lambda is
        // applied only to the right child's params, so each test can vary that view alone.
        val views = listOf(100 to -1, 300 to 0, 100 to 1).map { (width, mode) ->
            View(activity).also {
                layout.addView(it, SwipeLayoutParams(width, 100).apply {
                    slideMode = mode; anchorMode = -2; stickOffset = -1; slideSize = -1; slideRatio = 0.5f
                    if (mode == 1) right()
                })
            }
        }
        activity.setContentView(layout, ViewGroup.LayoutParams(300, 100))
        shadowOf(Looper.getMainLooper()).idle()
        // The three events share one down time and are spaced a second apart. They all start at x
        // 150, the middle of the 300px center, so dx is the whole drag distance.
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 150, MotionEvent.ACTION_MOVE to 150 + dx, MotionEvent.ACTION_UP to 150 + dx)
            .forEachIndexed { i, (action, x) ->
                layout.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 1000L, action, x.toFloat(), 50f, 0))
            }
        // Three seconds of looper time let the settle and its posted SettleRunnable finish before
        // the positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(ViewDragHelper.STATE_IDLE, layout.dragHelper.viewDragState)
        assertEquals(views[1].right, views[2].left)
        return views[1].left
    }

    @Test
    fun releasePastTheSnapRevealsTheRightViewAndShortOfItSettlesBack() {
        // With slideRatio 0.5, the 100px right view snaps at 50px. A -80 drag passes that point
        // and the row opens fully to -100, while -30 falls short and the row settles back to 0.
        assertEquals(-100, dragCenter(-80))
        assertEquals(0, dragCenter(-30))
    }

    @Test
    fun aRightViewAnchoredToTheParentOpensFullyOnceItShowsWhole() {
        // With the right view anchored to the parent and stickOffset 50, a -120 drag shows the
        // whole 100px view. The row then opens to -300, the center's full width.
        assertEquals(-300, dragCenter(-120) { anchorMode = -1; stickOffset = 50 })
    }
}
