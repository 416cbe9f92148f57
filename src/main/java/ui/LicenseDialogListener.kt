/*
 * Handles the licence dialog's buttons. Each click dismisses the dialog and finishes the activity.
 * Only kind 0 records consent and starts MainActivity first, and any other kind acts as declining.
 */
package ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import com.welvera.ygnote.activities.MainActivity

/**
 * The licence dialog's buttons: kind 0 agrees (the consent is stored and the main screen opens),
 * kind 1 declines (the app is left and nothing is stored).
 */
class LicenseDialogListener(val dialog: Dialog, val activity: Activity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.dismiss()
        if (kind == 0) {
            // apply writes to disk in the background, but later reads of these preferences already
            // see the new flag in memory.
            activity.getSharedPreferences("english_study", Context.MODE_PRIVATE).edit()
                .putBoolean("has_accept_license", true).apply()
            activity.startActivity(Intent(activity, MainActivity::class.java))
        }
        activity.finish()
    }
}
