/*
 * Connects a menu item to a note list fragment. Kind 1 asks the activity for the notification
 * permission, then starts emptying Deleted right away without waiting for the user's answer.
 */
package ui

import android.view.MenuItem
import com.welvera.ygnote.activities.NotallyActivity
import com.welvera.ygnote.fragments.NotallyFragment

/**
 * Menu action of a note list. Kind 1 empties the Deleted folder; the notification permission for
 * the image-deleting service is asked first.
 */
class MenuItemAction(val kind: Int, val fragment: NotallyFragment) : (MenuItem) -> Unit {

    override fun invoke(item: MenuItem) {
        if (kind == 1) {
            (fragment.requireActivity() as NotallyActivity).askNotificationPermission()
            fragment.model.deleteAllDeleted()
        }
    }
}
