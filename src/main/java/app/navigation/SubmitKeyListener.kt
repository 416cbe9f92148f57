/*
 * Turns a hardware Enter press into one call of the given callback.
 */
package app.navigation

import android.view.KeyEvent
import android.view.View

// A hardware Enter key-down submits; the key is consumed so the view does not also act on it
class SubmitKeyListener(private val listener: () -> Unit) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
            listener()
            return true
        }
        // Other keys and the Enter key-up return false and reach the view's own handling.
        return false
    }
}
