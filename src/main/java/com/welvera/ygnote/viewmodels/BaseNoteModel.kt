/*
 * Holds the database DAOs and the LiveData the screens observe: labels from the tag DAO, and the
 * Deleted folder passed through transform. The label and Deleted methods each start a job through
 * launch and return at once, without waiting for it to finish.
 */
package com.welvera.ygnote.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.data.NoteFolder
import app.data.NoteItem
import app.db.NoteDao
import app.db.NoteDatabase
import app.db.NoteQueriesKt
import app.db.NoteTagDao
import app.utils.runSuspend
import com.welvera.ygnote.R
import com.welvera.ygnote.room.livedata.Content
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers

/** The activity's notes and labels, and the label and Deleted jobs run on them. */
class BaseNoteModel(app: Application) : AndroidViewModel(app) {

    private val database = NoteDatabase.getDatabase(app)
    val baseNoteDao: NoteDao = database.noteDao
    val labelDao: NoteTagDao = database.tagDao
    private val queries = NoteQueriesKt(baseNoteDao, labelDao, app)

    val labels: LiveData<List<String>> = labelDao.getAll()
    val deletedNotes: LiveData<*> = Content(baseNoteDao.getFolder(NoteFolder.DELETED), ::transform)
    val labelCache = HashMap<String, Content>()

    /** Puts a "Pinned" header before the pinned notes and an "Others" header before the rest. */
    fun transform(list: List<NoteItem>): List<Any> {
        // Example: [A pinned, B, C] gives ["Pinned", A, "Others", B, C], and [A pinned] gives
        // ["Pinned", A]. With no pinned note, or an empty list, the list comes back unchanged with
        // no headers.
        val others = list.filter { !it.pinned }
        if (others.size == list.size) return list
        val app = getApplication<Application>()
        return listOf(app.getString(R.string.pinned)) + list.filter { it.pinned } +
            (if (others.isEmpty()) others else listOf(app.getString(R.string.others)) + others)
    }

    fun insertLabel(name: String) = launch { NoteQueriesKt.insertLabel(queries, name, it) }

    fun renameLabel(oldName: String, newName: String) = launch { NoteQueriesKt.renameLabel(queries, oldName, newName, it) }

    fun deleteLabel(name: String) = launch { NoteQueriesKt.deleteLabel(queries, name, it) }

    fun deleteAllDeleted() = launch { NoteQueriesKt.emptyDeleted(queries, null, null, it) }

    @Suppress("UNCHECKED_CAST")
    private fun launch(job: (Continuation<Any?>) -> Any?) {
        // The completion's resume calls getOrThrow, so a failed job rethrows its exception instead
        // of ending quietly.
        val completion = Continuation<Any?>(Dispatchers.IO) { it.getOrThrow() }
        runSuspend({ _, c -> job(c as Continuation<Any?>) }, completion, completion)
    }
}
