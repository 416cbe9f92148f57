/*
 * A ClickableSpan that, when tapped, sends an ACTION_VIEW intent for a fixed web page through the
 * context it was built with, leaving the choice of app to the system.
 */
package ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View

/**
 * A licence title in the consent text. Both titles (kind 0 and 1) open the page LicensePage loads,
 * outside the app, so the consent dialog stays open.
 */
class LicenseLinkSpan(val context: Context, val kind: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://license-host.example/app_license_note.html")))
    }
}
