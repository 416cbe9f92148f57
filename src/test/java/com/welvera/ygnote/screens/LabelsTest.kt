/*
 * Drives the Labels screen and DisplayLabel. Labels are added through the input dialog, where
 * blank and duplicate names are ignored. A long-press menu renames or deletes a label, and the
 * notes that carry it are updated to match. Opening a label lists only its notes in NOTES: pinned
 * notes first, then the rest newest first by time.
 */
package com.welvera.ygnote.screens

import app.data.NoteFolder.DELETED
import app.data.NoteFolder.NOTES
import app.data.NoteItem
import app.data.NoteTag
import com.welvera.ygnote.activities.TakeNote
import com.welvera.ygnote.fragments.DisplayLabel
import com.welvera.ygnote.fragments.Labels
import com.welvera.ygnote.recyclerview.adapter.BaseNoteAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LabelsTest {

    private fun Labels.list() = adapter!!.currentList

    /**
     * Long-presses the row at the label's current index, then picks the dialog's list entry by
     * position: 0 renames and 1 deletes.
     */
    private fun Labels.longPressAndPick(label: String, item: Int) {
        row(binding!!.recyclerView, list().indexOf(label)).performLongClick()
        latestDialog().listView.performItemClick(null, item, 0)
        idle()
    }

    @Test
    fun addRenameAndDeleteLabels() {
        val activity = launchMain()
        val model = activity.model()
        val id = runBlocking {
            model.labelDao.insert(NoteTag("alpha"))
            model.baseNoteDao.insert(note("n", NOTES, listOf("alpha", "beta")))
        }
        val labels = activity.shown() as Labels
        waitFor { "alpha" in labels.list() }

        activity.clickMenu("Add label")
        submitInput("gamma")
        waitFor { "gamma" in labels.list() }
        activity.clickMenu("Add label")
        // A spaces-only name must add nothing.
        submitInput("  ")
        activity.clickMenu("Add label")
        submitInput("alpha")
        // The rejected adds give no change to wait for, so a fixed pause plus idle lets any late
        // insert show up before the checks.
        Thread.sleep(200)
        idle()
        assertEquals(1, model.labels.value!!.count { it == "alpha" })
        assertFalse(model.labels.value!!.any { it.isBlank() })

        labels.longPressAndPick("alpha", 0)
        submitInput("delta")
        waitFor { "delta" in labels.list() && "alpha" !in labels.list() }
        // The rename keeps the label's position in the note: ["alpha", "beta"] becomes ["delta",
        // "beta"].
        waitFor { runBlocking { model.baseNoteDao.get(id) }!!.labels == listOf("delta", "beta") }

        labels.longPressAndPick("delta", 1)
        waitFor { "delta" !in labels.list() }
        waitFor { runBlocking { model.baseNoteDao.get(id) }!!.labels == listOf("beta") }
    }

    @Test
    fun aLabelListsItsOwnNotesPinnedFirstThenNewest() {
        val activity = launchMain()
        val model = activity.model()
        // runBlocking returns the last insert's id, the note titled "newer".
        val newer = runBlocking {
            model.labelDao.insert(NoteTag("desk"))
            model.baseNoteDao.insert(note("older", NOTES, listOf("desk"), time = 1))
            // The label "deskwork" only starts with "desk", and this note must not be listed under
            // "desk".
            model.baseNoteDao.insert(note("deskwork", NOTES, listOf("deskwork"), time = 3))
            // This note has the label and the newest time, but it is in DELETED and must be left
            // out.
            model.baseNoteDao.insert(note("bin", DELETED, listOf("desk"), time = 3))
            model.baseNoteDao.insert(note("pinned", NOTES, listOf("desk"), pinned = true))
            model.baseNoteDao.insert(note("newer", NOTES, listOf("home", "desk"), time = 2))
        }
        val labels = activity.shown() as Labels
        waitFor { "desk" in labels.list() }
        row(labels.binding!!.recyclerView, labels.list().indexOf("desk")).performClick()
        idle()

        val notes = activity.shown() as DisplayLabel
        val adapter = notes.binding!!.recyclerView.adapter as BaseNoteAdapter
        waitFor { adapter.itemCount > 0 }
        // Section headers sit in the list as plain items. Pinned comes first, then Others ordered
        // by time: newer (2) before older (1).
        assertEquals(listOf("Pinned", "pinned", "Others", "newer", "older"), adapter.items.map { (it as? NoteItem)?.title ?: it })
        // Position 3 is "newer": Pinned header, pinned, Others header, newer.
        row(notes.binding!!.recyclerView, 3).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TakeNote::class.java.name, intent.component!!.className)
        // The TakeNote intent carries the clicked note's id under "SelectedBaseNote".
        assertEquals(newer, intent.getLongExtra("SelectedBaseNote", -1))
    }
}
