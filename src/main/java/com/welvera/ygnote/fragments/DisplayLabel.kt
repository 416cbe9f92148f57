/*
 * Lists the NOTES-folder notes that carry the label passed in the "SelectedLabel" argument.
 * getNotes builds a Room-backed LiveData over BaseNote, maps it through LabelMapper, and stores it
 * in model.labelCache keyed by label name. Returning to the same label therefore reuses the
 * existing query rather than building a new one.
 */
package com.welvera.ygnote.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.room.RoomSQLiteQuery
import com.welvera.ygnote.R
import com.welvera.ygnote.room.livedata.Content
import app.data.NoteFolder
import app.db.NoteDao
import app.db.NoteQueryCallable
import labels.LabelMapper

class DisplayLabel : NotallyFragment() {

    override val emptyIcon = R.drawable.tag

    override fun getNotes(): LiveData<*> {
        // Throws if the fragment was opened without a "SelectedLabel" argument.
        val selectedLabel = requireNotNull(requireArguments().getString("SelectedLabel"))

        val model = this.model
        val contents = model.labelCache
        // Notes carrying the label are queried once and cached per label
        if (contents[selectedLabel] == null) {
            val dao = model.baseNoteDao as NoteDao
            val folder = NoteFolder.NOTES
            // LIKE '%' || ? || '%' is a substring match on the stored labels column, so "work"
            // also matches a note labelled "homework". Results are ordered with pinned notes
            // first, then newest first.
            val query = RoomSQLiteQuery.acquire(
                "SELECT * FROM BaseNote WHERE folder = ? AND labels LIKE '%' || ? || '%' ORDER BY pinned DESC, timestamp DESC",
                2
            )
            query.bindString(1, NoteDao.folderToString(folder))
            query.bindString(2, selectedLabel)
            // The invalidation tracker re-runs the query whenever the BaseNote table changes,
            // which keeps the list current. The false argument means the query does not run inside
            // a transaction.
            val liveData = dao.__db.invalidationTracker
                .createLiveData(arrayOf("BaseNote"), false, NoteQueryCallable(dao, query, 3))
                .map(LabelMapper(selectedLabel))
            contents[selectedLabel] = Content(liveData, model::transform)
        }
        return requireNotNull(contents[selectedLabel])
    }

    override fun refresh() {}
}
