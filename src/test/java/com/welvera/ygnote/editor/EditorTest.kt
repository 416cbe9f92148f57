/*
 * Drives TakeNote through Robolectric and checks several flows. Selected text is formatted through
 * the editor's custom selection action mode and saved when the activity is torn down. The note
 * reopens by its "SelectedBaseNote" id, labels are picked in a dialog, and the note can be moved
 * to the deleted folder. A missing image must show its status in the preview, the list row and the
 * full-screen viewer. createStyledText clamps or drops spans. Stored notes are read back through
 * BaseNoteModel's DAOs under runBlocking. Work that finishes off the main thread is awaited with
 * waitUntil.
 */
package com.welvera.ygnote.editor

import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.data.NoteFolder
import app.data.NoteImage
import app.data.NoteTag
import app.data.SpanRepresentation
import app.utils.createStyledText
import com.welvera.ygnote.R
import com.welvera.ygnote.activities.TakeNote
import com.welvera.ygnote.activities.ViewImage
import com.welvera.ygnote.databinding.RecyclerBaseNoteBinding
import com.welvera.ygnote.recyclerview.viewholder.BaseNoteVH
import com.welvera.ygnote.recyclerview.viewholder.PreviewImageVH
import com.welvera.ygnote.viewmodels.BaseNoteModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditorTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Up to 200 rounds: drain the main looper, check, then sleep 25 ms. That is about 5 seconds
     * before it gives up with AssertionError.
     */
    private fun waitUntil(check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not reached")
    }

    private fun open(id: Long) = Robolectric.buildActivity(TakeNote::class.java,
        Intent(app, TakeNote::class.java).putExtra("SelectedBaseNote", id)).setup()

    /**
     * The BaseNoteModel is looked up with the activity as its ViewModelStoreOwner.
     */
    private fun model(note: TakeNote) = ViewModelProvider(note)[BaseNoteModel::class.java]

    /**
     * A fresh RoboMenu is filled by the activity's own onCreateOptionsMenu, and the item is chosen
     * by position.
     */
    private fun menuItem(note: TakeNote, index: Int) =
        RoboMenu(note).also { note.onCreateOptionsMenu(it) }.getItem(index) as RoboMenuItem

    @Test
    fun job8_boldSelectionIsSavedAndShownOnReopenAndInTheRow() {
        val first = Robolectric.buildActivity(TakeNote::class.java).setup()
        val editor = first.get().binding.editor
        first.get().binding.title.setText("Plans")
        editor.setText("hello world")
        // Selects "hello", characters 0 to 5.
        editor.setSelection(0, 5)
        val mode = editor.startActionMode(editor.customSelectionActionModeCallback)
        assertTrue(editor.actionModeOn)
        mode.menu.performIdentifierAction(0, 0) // every item has id 0: the first one, Bold
        assertFalse(editor.actionModeOn)
        // The note is only read from the DAO after this teardown, so the test needs the text,
        // title and span to be saved during the lifecycle.
        first.pause().stop().destroy()

        // The note with the highest id in NOTES is taken to be the one just saved.
        val note = runBlocking { model(first.get()).baseNoteDao.getFolderNotes(NoteFolder.NOTES) }.maxBy { it.id }
        val reopened = open(note.id).get()
        val text = reopened.binding.editor.text!!
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals("Plans", reopened.binding.title.text.toString())
        assertEquals("hello world", text.toString())
        // A single bold span must cover exactly 0 to 5 after reopening.
        assertEquals(listOf(Typeface.BOLD, 0, 5), listOf(bold.style, text.getSpanStart(bold), text.getSpanEnd(bold)))

        val row = BaseNoteVH(RecyclerBaseNoteBinding.inflate(LayoutInflater.from(reopened), null, false))
        // The list row must show the stored span too: its body has one StyleSpan ending at 5.
        row.bind(note)
        val body = row.binding.body.text as Spanned
        assertEquals(5, body.getSpanEnd(body.getSpans(0, body.length, StyleSpan::class.java).single()))
    }

    @Test
    fun job8_labelsArePickedAndTheNoteMovesToDeleted() {
        val controller = open(0L)
        val note = controller.get()
        val model = model(note)
        runBlocking { model.labelDao.insert(NoteTag("work")) }
        // The label list must already hold "work" before the menu opens, because the dialog's
        // check rows are built from that list.
        waitUntil { model.labels.value == listOf("work") }
        menuItem(note, 0).click()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val rows = ArrayList<View>()
        // The label's checkbox row is found by its text "work".
        dialog.window!!.decorView.findViewsWithText(rows, "work", View.FIND_VIEWS_WITH_TEXT)
        (rows.single() as CheckBox).isChecked = true
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling applies the positive click's result before item 1 deletes and finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idle()
        menuItem(note, 1).click()
        assertTrue(note.isFinishing)
        controller.pause().stop().destroy()
        // The newest note in DELETED must still carry the label that was picked.
        val saved = runBlocking { model.baseNoteDao.getFolderNotes(NoteFolder.DELETED) }.maxBy { it.id }
        assertEquals(listOf("work"), saved.labels)
    }

    @Test
    fun job9_missingImageShowsStatusInRowAndPreviewAndErrorInFullView() {
        val model = model(Robolectric.buildActivity(TakeNote::class.java).setup().get())
        val note = runBlocking {
            // maxBy throws on an empty folder, so this relies on a note already being stored in
            // NOTES. That note is rewritten to point at an image file that does not exist.
            val blank = model.baseNoteDao.getFolderNotes(NoteFolder.NOTES).maxBy { it.id }
            blank.copy(images = listOf(NoteImage("gone.png"))).also { model.baseNoteDao.update(listOf(it)) }
        }
        val editor = open(note.id).get()
        // The first preview holder exists only after the images RecyclerView has laid out.
        waitUntil { editor.binding.images.findViewHolderForAdapterPosition(0) != null }
        val preview = editor.binding.images.findViewHolderForAdapterPosition(0) as PreviewImageVH
        waitUntil { preview.binding.statusView.visibility == View.VISIBLE }

        // The row is inflated into the editor's root and attached to it, then bound to the same
        // note.
        val row = BaseNoteVH(RecyclerBaseNoteBinding.inflate(LayoutInflater.from(editor), editor.binding.root as ViewGroup, true))
        row.bind(note)
        waitUntil { row.binding.statusView.visibility == View.VISIBLE }

        preview.itemView.performClick()
        // Clicking the preview starts ViewImage, and that started intent is used to build the
        // full-screen viewer.
        val full = Robolectric.buildActivity(ViewImage::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        waitUntil { full.findViewById<View>(R.id.error_view).visibility == View.VISIBLE }
    }

    @Test
    fun linkOnABackwardSelectionThenClearFormattingOnPartOfIt() {
        val note = open(0L).get()
        val editor = note.binding.editor
        // "see example.com" has 15 characters.
        editor.setText("see example.com")
        // Start 15 and end 4 make a backward selection. Action 1 must still link "example.com",
        // with that text as the URL.
        editor.setSelection(15, 4)
        formatSelection(note, 1)
        assertEquals("example.com", editor.text!!.getSpans(0, 15, URLSpan::class.java).single().url)
        editor.setSelection(6, 8)
        // 6..8 lies inside the link. Action 5 removes the whole URLSpan across 0..15, not just the
        // selected part.
        formatSelection(note, 5)
        assertEquals(0, editor.text!!.getSpans(0, 15, URLSpan::class.java).size)
    }

    /** Runs action [index] of the editor's selection action mode, as a click on its menu item. */
    private fun formatSelection(note: TakeNote, index: Int) {
        // The action mode is started, then a separate RoboMenu is filled through
        // onCreateActionMode, and the chosen item is clicked.
        val callback = note.binding.editor.customSelectionActionModeCallback
        val mode = note.binding.editor.startActionMode(callback)
        (RoboMenu(note).also { callback.onCreateActionMode(mode, it) }.getItem(index) as RoboMenuItem).click()
    }

    @Test
    fun job13_styledTextClampsEndsAndDropsSpansStartingPastTheText() {
        // "hello" has 5 characters. The span with its second flag set covers 2..9 and is clamped
        // to 2..5, so its URL is the covered text "llo". The span over 7..9 starts past the end
        // and is dropped, so no StyleSpan remains.
        val text = createStyledText("hello", listOf(
            SpanRepresentation(false, true, false, false, false, 2, 9),
            SpanRepresentation(true, false, false, false, false, 7, 9)))
        val link = text.getSpans(0, 5, URLSpan::class.java).single()
        assertEquals("llo 2..5", "${link.url} ${text.getSpanStart(link)}..${text.getSpanEnd(link)}")
        assertEquals(0, text.getSpans(0, 5, StyleSpan::class.java).size)
    }
}
