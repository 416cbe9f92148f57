/*
 * Runs the given callback for any editor action and reports the action handled.
 */
package app.navigation

import android.view.KeyEvent
import android.widget.TextView

// The keyboard's action key submits
class SubmitActionListener(private val listener: () -> Unit) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        listener()
        // Returning true for every actionId consumes the action, so the keyboard's default
        // handling does not follow.
        return true
    }
}
