/*
 * Covers WelcomeActivity's consent dialog. Back presses and outside touches cannot dismiss it.
 * Cancel finishes the activity and stores nothing. OK stores "has_accept_license" in the
 * "english_study" preferences and starts MainActivity. Once that flag is stored, a later launch
 * shows no dialog and goes straight to MainActivity. The title links in the dialog text open
 * LICENCE_URL and leave consent as it was. The first test's steps must stay in this order, because
 * the decline check needs the flag unset.
 */
package com.welvera.ygnote.screens

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.welvera.ygnote.R
import com.welvera.ygnote.activities.MainActivity
import com.welvera.ygnote.activities.WelcomeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("english_study", Context.MODE_PRIVATE)

    /**
     * Looks up the button in the latest dialog that was shown, so this always acts on the newest
     * launch's dialog.
     */
    private fun click(button: Int) = ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()

    @Test
    fun declineLeavesAgreeOpensMainAndIsRemembered() {
        var activity = Robolectric.setupActivity(WelcomeActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.onBackPressed()
        // A back press leaves the dialog showing.
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside)
        click(R.id.btn_cancel_dialog_activity_license)
        assertTrue(activity.isFinishing)
        assertFalse(dialog.isShowing)
        assertFalse(prefs.contains("has_accept_license"))
        // Declining starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Nothing was stored, so this second launch shows the dialog again.
        activity = Robolectric.setupActivity(WelcomeActivity::class.java)
        click(R.id.btn_ok_dialog_activity_license)
        assertTrue(prefs.getBoolean("has_accept_license", false))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        val shown = ShadowDialog.getShownDialogs().size
        activity = Robolectric.setupActivity(WelcomeActivity::class.java)
        // With the flag stored, the third launch adds no shown dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachTitleOpensTheLicencePageWithoutConsent() {
        val activity = Robolectric.setupActivity(WelcomeActivity::class.java)
        val textView = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textview_dialog_activity_license)
        val text = textView.text as Spanned
        // The ClickableSpans come back in text order.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Exactly two spans, covering the two bracketed titles and nothing more.
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        for (link in links) {
            link.onClick(textView)
            // Both titles open the same LICENCE_URL with ACTION_VIEW.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(LICENCE_URL, intent.dataString)
        }
        // After both link clicks the dialog is still showing and the activity is not finishing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)
        assertFalse(prefs.contains("has_accept_license"))
    }
}
