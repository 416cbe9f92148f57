/*
 * Robolectric tests of the main activity's navigation. The activity opens on the Labels screen,
 * and each options-menu item either swaps the fragment in the nav host or starts the note editor.
 * The ScreensSupport helpers launch the activity, press menu items by title and find the fragment
 * that is shown. The second test checks the text on the contact page. It also checks that leaving
 * the licence page clears the page's webView field and destroys the WebView.
 */
package com.welvera.ygnote.screens

import android.webkit.WebView
import android.widget.TextView
import com.welvera.ygnote.R
import com.welvera.ygnote.activities.TakeNote
import com.welvera.ygnote.fragments.ContactUs
import com.welvera.ygnote.fragments.Deleted
import com.welvera.ygnote.fragments.Labels
import com.welvera.ygnote.fragments.LicensePage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Test
    fun labelsFirstAndTheMenuReachesEachScreen() {
        val activity = launchMain()
        assertTrue(activity.shown() is Labels)
        activity.clickMenu("Deleted")
        assertTrue(activity.shown() is Deleted)
        activity.clickMenu("Contact us")
        assertTrue(activity.shown() is ContactUs)
        activity.clickMenu("Licence")
        assertTrue(activity.shown() is LicensePage)
        activity.clickMenu("New note")
        // New note starts an activity instead of swapping fragments, so the intent is read from
        // the shadow's queue of started activities. This test requires that intent to carry no
        // SelectedBaseNote extra.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TakeNote::class.java.name, intent.component!!.className)
        assertFalse(intent.hasExtra("SelectedBaseNote"))
    }

    @Test
    fun contactUsAndLicencePagesShowTheirContent() {
        val activity = launchMain()
        activity.clickMenu("Contact us")
        assertEquals(activity.getString(R.string.contact_us_text), (activity.shown().requireView() as TextView).text.toString())
        activity.clickMenu("Licence")
        val webView = activity.findViewById<WebView>(R.id.web_view_fragment_license)
        assertEquals(LICENCE_URL, shadowOf(webView).lastLoadedUrl)
        // The page is kept before navigating away, so that after it is replaced the test can still
        // read its webView field and the shadow of the WebView it held.
        val page = activity.shown() as LicensePage
        activity.clickMenu("Contact us")
        assertNull(page.webView)
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }
}
