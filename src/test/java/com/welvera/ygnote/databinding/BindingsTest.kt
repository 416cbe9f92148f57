/*
 * Checks the generated view bindings. inflate, or bind on an inflated layout, must resolve each
 * named view to its layout id. bind on a view that lacks a required child must throw
 * NullPointerException, with a message naming the missing view's full resource name.
 */
package com.welvera.ygnote.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.welvera.ygnote.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    @Test
    fun inflateAndBindTheirLayoutsAndNameAMissingView() {
        // All layouts are inflated under a ContextThemeWrapper with AppTheme, not the bare
        // application context.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        assertEquals(R.id.recycler_view, FragmentNotesBinding.inflate(inflater).recyclerView.id)
        assertEquals(R.id.edit_text, DialogInputBinding.inflate(inflater).editText.id)
        assertEquals(R.id.progress_indicator, DialogProgressBinding.inflate(inflater).progressIndicator.id)
        // The preference layouts are checked through bind on a root inflated with no parent, not
        // through inflate.
        assertEquals(R.id.summary, PreferenceBinding.bind(inflater.inflate(R.layout.preference, null)).summary.id)
        assertEquals(R.id.slider, PreferenceSeekbarBinding.bind(inflater.inflate(R.layout.preference_seekbar, null)).slider.id)
        // An empty LinearLayout has no title child, so bind fails on that view.
        val missing = assertThrows(NullPointerException::class.java) { PreferenceBinding.bind(LinearLayout(inflater.context)) }
        assertEquals("Missing required view with ID: com.welvera.ygnote:id/title", missing.message)
    }
}
