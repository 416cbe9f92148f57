/*
 * Edits one note. onCreate loads the row named by the id, or inserts a fresh empty note, then
 * fills the title, the styled body and the image previews from it. The menu and the label dialog
 * change only the in-memory note. onPause copies the title, the body text and the style spans back
 * into that note and writes the whole row, so every change, a move to Deleted included, reaches
 * the database only there. The id travels under one key, SELECTED, both in the saved state and in
 * the launch extra.
 */
package com.welvera.ygnote.activities

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.style.CharacterStyle
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.Menu
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.ItemKind
import app.data.NoteColor
import app.data.NoteFolder
import app.data.NoteItem
import app.data.SpanRepresentation
import app.ui.ActionModeCallback
import app.utils.addMenuItem
import app.utils.createStyledText
import com.welvera.ygnote.R
import com.welvera.ygnote.databinding.ActivityTakeNoteBinding
import com.welvera.ygnote.databinding.RecyclerPreviewImageBinding
import com.welvera.ygnote.databinding.RecyclerSelectableLabelBinding
import com.welvera.ygnote.recyclerview.viewholder.PreviewImageVH
import com.welvera.ygnote.viewmodels.BaseNoteModel
import kotlinx.coroutines.runBlocking
import java.io.File

/** The note body editor; ActionModeCallback keeps actionModeOn set while its selection mode lives. */
class NoteEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    var actionModeOn = false
}

class TakeNote : NotallyActivity() {

    val binding by lazy { ActivityTakeNoteBinding.inflate(layoutInflater) }
    /**
     * Scoped to this activity, so every lookup returns the same BaseNoteModel and DAO.
     */
    private val model by lazy { ViewModelProvider(this)[BaseNoteModel::class.java] }
    /**
     * The note as last loaded or edited; each change replaces it with a copy, and onPause stores
     * that copy as the row.
     */
    private lateinit var note: NoteItem
    /**
     * The label names last received from model.labels. pickLabels offers only these, so before the
     * first value arrives its dialog has no rows.
     */
    private var labels = emptyList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The id survives recreation through the saved state, so a new note is inserted only once.
        val id = savedInstanceState?.getLong(SELECTED) ?: intent.getLongExtra(SELECTED, 0L)
        // With no saved state and no extra, id is 0. When get finds no row, a blank NOTES note
        // stamped with the current time is inserted, and the id that insert returns replaces the
        // 0, so later updates reach that row.
        note = runBlocking {
            model.baseNoteDao.get(id) ?: NoteItem(0L, ItemKind.NOTE, NoteFolder.NOTES, NoteColor.DEFAULT, "", false,
                System.currentTimeMillis(), emptyList(), "", emptyList(), emptyList(), emptyList())
                .let { it.copy(id = model.baseNoteDao.insert(it)) }
        }
        binding.title.setText(note.title)
        // createStyledText rebuilds the styled body from the stored text and spans; toSpans does
        // the reverse when the note is saved.
        binding.editor.setText(createStyledText(note.body, note.spans))
        binding.editor.customSelectionActionModeCallback = ActionModeCallback(this)
        // Previews read note.images at bind time, and each name resolves under filesDir/Images,
        // the same folder BaseNoteVH loads from.
        binding.images.adapter = object : RecyclerView.Adapter<PreviewImageVH>() {
            override fun getItemCount() = note.images.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                PreviewImageVH(RecyclerPreviewImageBinding.inflate(layoutInflater, parent, false))
            override fun onBindViewHolder(holder: PreviewImageVH, position: Int) =
                holder.bind(File(File(filesDir, "Images"), note.images[position].name))
        }
        model.labels.observe(this) { labels = it }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        addMenuItem(menu, R.string.pick_labels, R.drawable.tag) { pickLabels() }
        // The move is saved by onPause, like every other change.
        addMenuItem(menu, R.string.move_to_deleted, R.drawable.delete) {
            note = note.copy(folder = NoteFolder.DELETED)
            // Finishing runs onPause, which writes the note with its new folder.
            finish()
        }
        return true
    }

    private fun pickLabels() {
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // One checkbox row per known label, ticked when the note already has that label.
        val rows = labels.map { label ->
            RecyclerSelectableLabelBinding(layoutInflater.inflate(R.layout.recycler_selectable_label, list, false) as CheckBox).apply {
                rootView.text = label
                rootView.isChecked = label in note.labels
                list.addView(root)
            }
        }
        // Only OK changes the note. Its labels become the ticked names in the order of labels, so
        // a label the note held that is no longer listed is dropped. Closing the dialog any other
        // way keeps the labels as they were.
        AlertDialog.Builder(this).setTitle(R.string.pick_labels).setView(list)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                note = note.copy(labels = rows.filter { it.rootView.isChecked }.map { it.rootView.text.toString() })
            }.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this back in preference to the intent extra.
        outState.putLong(SELECTED, note.id)
    }

    override fun onPause() {
        super.onPause()
        // The Editable still carries the live spans that toSpans reads; toString alone would lose
        // them.
        val body = binding.editor.text!!
        note = note.copy(title = binding.title.text.toString(), body = body.toString(), spans = toSpans(body))
        // Every pause rewrites the whole row, even when nothing changed, and blocks until update
        // returns.
        runBlocking { model.baseNoteDao.update(listOf(note)) }
    }

    /** The reverse of createStyledText: one SpanRepresentation per style span the editor holds. */
    private fun toSpans(text: Editable) = text.getSpans(0, text.length, CharacterStyle::class.java).mapNotNull {
        // style is null for anything that is not a StyleSpan, so such a span can match neither
        // bold nor italic.
        val style = (it as? StyleSpan)?.style
        // Flags are ordered bold, link, italic, monospace, strikethrough, the order they are
        // passed below. Each span sets at most one flag.
        val flags = listOf(style == Typeface.BOLD, it is URLSpan, style == Typeface.ITALIC,
            it is TypefaceSpan && it.family == "monospace", it is StrikethroughSpan)
        // Spans that set no flag give null and are dropped: other CharacterStyles, or a StyleSpan
        // whose style is neither BOLD nor ITALIC. Example: a bold span over "ab" in "xaby" becomes
        // SpanRepresentation(true, false, false, false, false, 1, 3).
        if (true in flags) SpanRepresentation(flags[0], flags[1], flags[2], flags[3], flags[4],
            text.getSpanStart(it), text.getSpanEnd(it)) else null
    }

    private companion object {
        /**
         * Key for both the saved id and the launch extra. NotallyFragment passes the same string
         * as a literal, so the two must stay equal.
         */
        const val SELECTED = "SelectedBaseNote"
    }
}
