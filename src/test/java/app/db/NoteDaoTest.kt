/*
 * Runs the note and tag DAOs against the app's Room database. It covers a round trip of a fully
 * filled note, a rolled-back batch, folder moves and deletes, emptying Deleted, and inserting,
 * deleting and listing tags through LiveData.
 */
package app.db

import android.database.sqlite.SQLiteConstraintException
import android.os.Looper
import app.data.ItemKind
import app.data.NoteColor
import app.data.NoteFolder.DELETED
import app.data.NoteFolder.NOTES
import app.data.NoteImage
import app.data.NoteItem
import app.data.NoteTag
import app.data.SpanRepresentation
import app.data.TextContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The database tasks, through the DAOs of the app's database on real SQLite. */
@RunWith(RobolectricTestRunner::class)
class NoteDaoTest {

    @Test
    fun tasksRunThroughTheDaos() = runBlocking {
        val db = NoteDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val dao = db.noteDao
        val note = NoteItem(
            0, ItemKind.LIST, NOTES, NoteColor.DEFAULT, "T", true, 7, listOf("a", "b"), "body",
            listOf(SpanRepresentation(true, false, true, false, true, 1, 3)), listOf(TextContent("x")), listOf(NoteImage("i.png"))
        )
        val id = dao.insert(note)
        val row = dao.get(id)!!
        // Apart from items, the stored row must equal the inserted note with its new id; items are
        // checked separately, by their text.
        assertEquals(note.copy(id = id, items = row.items), row)
        assertEquals("x", row.items.single().text)

        // The second row repeats a key: the whole batch rolls back.
        val failure = runCatching { dao.insert(listOf(note.copy(id = id + 1), note.copy(id = id))) }.exceptionOrNull()
        assertTrue(failure is SQLiteConstraintException)
        assertArrayEquals(longArrayOf(id), dao.getIds(NOTES))

        // Notes id+1 and id+2 go in. Then the original moves to DELETED, and both new notes are
        // deleted, one through the array form and one by id.
        dao.insert(listOf(note.copy(id = id + 1), note.copy(id = id + 2)))
        dao.update(listOf(row.copy(folder = DELETED)))
        dao.delete(longArrayOf(id + 1))
        dao.delete(id + 2)
        assertArrayEquals(longArrayOf(), dao.getIds(NOTES))
        assertEquals(listOf(id), dao.getFolderNotes(DELETED).map { it.id })
        // emptyDeleted removes every DELETED row, which here is only the original note.
        dao.emptyDeleted()
        assertNull(dao.get(id))

        db.tagDao.insert(listOf(NoteTag("b"), NoteTag("c")))
        db.tagDao.insert(NoteTag("a"))
        db.tagDao.delete("c")
        val names = db.tagDao.getAll()
        // The LiveData runs its query only while it is observed and delivers the result to the
        // main looper, so the loop idles that looper until a value appears.
        names.observeForever {}
        while (names.value == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // a comes first although it was inserted last, and c is gone.
        assertEquals(listOf("a", "b"), names.value)
    }
}
