/*
 * Shared base activity that offers its subclasses a notification-permission request.
 */
package com.welvera.ygnote.activities

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import ui.UiHelpers

/** Base of the app's screens. */
abstract class NotallyActivity : AppCompatActivity() {

    /** Asks for POST_NOTIFICATIONS (a runtime permission from API 33) unless it is granted. */
    fun askNotificationPermission() {
        // Below API 33 this permission does not exist and notifications need no grant, so nothing
        // is asked; from API 33 only a permission not yet granted is requested.
        if (Build.VERSION.SDK_INT >= 33 && UiHelpers.checkNotificationPermission(this) != PackageManager.PERMISSION_GRANTED) {
            UiHelpers.requestNotificationPermission(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        }
    }
}
