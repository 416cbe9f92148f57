/*
 * Starts the app the way a launcher would. It resolves the manifest's launch intent and runs that
 * activity through its full setup lifecycle. It then prints every non-empty text in the activity's
 * window, and in the latest dialog when one is showing. The only assertion is that the first
 * consent-link title appears somewhere in that text.
 */
package com.welvera.ygnote

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The README's start command: launches the manifest's launcher activity and prints what it shows. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        val shown = StringBuilder("Started ${type.simpleName}\n")
        texts(activity.window.decorView, shown)
        // getLatestDialog is null when no dialog was shown; then only the window's text is
        // printed.
        ShadowDialog.getLatestDialog()?.let { shown.append("Dialog:\n"); texts(it.window!!.decorView, shown) }
        println(shown)
        assertTrue(shown.contains("《用户协议》"))
    }

    /**
     * Walks the views depth-first, children in index order. Each non-empty TextView adds one
     * indented line.
     */
    private fun texts(view: View, out: StringBuilder) {
        if (view is TextView && view.text.isNotEmpty()) out.append("  ").append(view.text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }
}
