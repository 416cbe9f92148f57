/*
 * Keeps the label names in table NoteTag. Insert and delete run in a write transaction through
 * NoteDatabaseTask, which is passed this DAO with the adapter and statement held here, and getAll
 * observes the table through the invalidation tracker.
 */
package app.db

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.NoteTag

/** Room DAO of table NoteTag (the labels), written by hand; reads go through [noteDao]'s NoteQueryCallable. */
@Suppress("UNCHECKED_CAST")
class NoteTagDao(val __db: RoomDatabase, private val noteDao: NoteDao) {

    val insertAdapter: EntityInsertionAdapter<NoteTag> = object : EntityInsertionAdapter<NoteTag>(__db) {
        // OR ABORT makes a second insert of an existing name fail with SQLiteConstraintException,
        // which NoteQueriesKt turns into a false result.
        override fun createQuery() = "INSERT OR ABORT INTO `NoteTag` (`name`) VALUES (?)"

        override fun bind(stmt: SupportSQLiteStatement, value: NoteTag) = stmt.bindString(1, value.name)
    }

    val deleteStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        // Deleting a name that is not present affects no row and raises nothing.
        override fun createQuery() = "DELETE FROM NoteTag WHERE name = ?"
    }

    /** The label names, sorted; index 5 releases its query, so each refresh acquires a new one. */
    fun getAll(): LiveData<List<String>> = __db.invalidationTracker.createLiveData(arrayOf("NoteTag"), false) {
        NoteQueryCallable(noteDao, RoomSQLiteQuery.acquire("SELECT name FROM NoteTag ORDER BY name", 0), 5).call()
    } as LiveData<List<String>>

    /** Throws SQLiteConstraintException when the label exists. */
    suspend fun insert(tag: NoteTag) {
        CoroutinesRoom.execute(__db, true, NoteDatabaseTask(4, this, tag))
    }

    suspend fun insert(tags: List<NoteTag>) {
        CoroutinesRoom.execute(__db, true, NoteDatabaseTask(5, this, tags))
    }

    suspend fun delete(name: String) {
        CoroutinesRoom.execute(__db, true, NoteDatabaseTask(3, this, name))
    }
}
