/*
 * Reads and writes the BaseNote table. Every write goes through CoroutinesRoom.execute with
 * inTransaction true and a task object that is passed this DAO, whose adapters and statements are
 * public fields. Reads acquire a RoomSQLiteQuery, bind its argument and run it through
 * NoteQueryCallable, and the caller casts the result to a list or a LongArray. Insert and update
 * share bindNote, so both statements list the twelve columns in the same order. The companion
 * stores the enum columns by constant name.
 */
package app.db

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.ItemKind
import app.data.NoteColor
import app.data.NoteConverters
import app.data.NoteFolder
import app.data.NoteItem
import java.util.concurrent.Callable

/** Room DAO of table BaseNote, written by hand; every operation runs one of this package's Callables. */
@Suppress("UNCHECKED_CAST")
class NoteDao(@JvmField val __db: RoomDatabase) {

    @JvmField
    val insertAdapter: EntityInsertionAdapter<NoteItem> = object : EntityInsertionAdapter<NoteItem>(__db) {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite's AUTOINCREMENT assigns a new id; any
        // other id is inserted as given, and an id already present aborts with a constraint error.
        override fun createQuery() =
            "INSERT OR ABORT INTO `BaseNote` (`id`,`type`,`folder`,`color`,`title`,`pinned`,`timestamp`,`labels`,`body`,`spans`,`items`,`images`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(stmt: SupportSQLiteStatement, value: NoteItem) = bindNote(stmt, value)
    }

    @JvmField
    val deleteOrUpdateAdapter: EntityDeletionOrUpdateAdapter<NoteItem> = object : EntityDeletionOrUpdateAdapter<NoteItem>(__db) {
        override fun createQuery() =
            "UPDATE OR ABORT `BaseNote` SET `id` = ?,`type` = ?,`folder` = ?,`color` = ?,`title` = ?,`pinned` = ?,`timestamp` = ?,`labels` = ?,`body` = ?,`spans` = ?,`items` = ?,`images` = ? WHERE `id` = ?"

        override fun bind(stmt: SupportSQLiteStatement, value: NoteItem) {
            bindNote(stmt, value)
            // Parameter 13 is the WHERE id, after the twelve SET values bindNote fills; the SET
            // also writes id, with the same value.
            stmt.bindLong(13, value.id)
        }
    }

    @JvmField
    val deleteByIdStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM BaseNote WHERE id = ?"
    }

    val deleteFolderStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        override fun createQuery() = "DELETE FROM BaseNote WHERE folder = ?"
    }

    suspend fun insert(note: NoteItem): Long = CoroutinesRoom.execute(__db, true, NoteDatabaseTask(this, note)) as Long

    /**
     * BulkWriteTask's last argument, 0 here and 1 in update, is the only difference between a bulk
     * insert and a bulk update.
     */
    suspend fun insert(notes: List<NoteItem>) {
        CoroutinesRoom.execute(__db, true, BulkWriteTask(this, notes, 0) as Callable<Any?>)
    }

    suspend fun update(notes: List<NoteItem>) {
        CoroutinesRoom.execute(__db, true, BulkWriteTask(this, notes, 1) as Callable<Any?>)
    }

    suspend fun delete(id: Long) {
        CoroutinesRoom.execute(__db, true, DeleteByIdTask(this, id) as Callable<Any?>)
    }

    suspend fun delete(ids: LongArray) {
        CoroutinesRoom.execute(__db, true, NoteDatabaseTask(0, ids, this))
    }

    /** Deletes every note in folder DELETED. */
    suspend fun emptyDeleted() {
        CoroutinesRoom.execute(__db, true, NoteDatabaseTask(this))
    }

    suspend fun get(id: Long): NoteItem? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM BaseNote WHERE id = ?", 1)
        query.bindLong(1, id)
        // firstOrNull gives null when no row has the id.
        return (CoroutinesRoom.execute(__db, false, NoteQueryCallable(this, query, 1)) as List<NoteItem>).firstOrNull()
    }

    /** The notes of [folder], pinned first, then newest first; the query stays bound for every refresh. */
    fun getFolder(folder: NoteFolder): LiveData<List<NoteItem>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM BaseNote WHERE folder = ? ORDER BY pinned DESC, timestamp DESC", 1)
        query.bindString(1, folderToString(folder))
        // createLiveData reruns the callable whenever the invalidation tracker sees BaseNote
        // change, so the list follows inserts, updates and deletes in any folder.
        return __db.invalidationTracker.createLiveData(arrayOf("BaseNote"), false, NoteQueryCallable(this, query, 0))
            as LiveData<List<NoteItem>>
    }

    suspend fun getFolderNotes(folder: NoteFolder): List<NoteItem> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM BaseNote WHERE folder = ? ORDER BY pinned DESC, timestamp DESC", 1)
        query.bindString(1, folderToString(folder))
        return CoroutinesRoom.execute(__db, false, NoteQueryCallable(this, query, 1)) as List<NoteItem>
    }

    suspend fun getIds(folder: NoteFolder): LongArray {
        // Only ids are selected, in ascending order, and the result comes back as a LongArray.
        val query = RoomSQLiteQuery.acquire("SELECT id FROM BaseNote WHERE folder = ? ORDER BY id", 1)
        query.bindString(1, folderToString(folder))
        return CoroutinesRoom.execute(__db, false, NoteQueryCallable(this, query, 4)) as LongArray
    }

    /** Notes whose labels text contains [label]; the caller keeps those that carry it exactly. */
    suspend fun getLabelled(label: String): List<NoteItem> {
        // LIKE matches any substring of the labels JSON and ignores case for ASCII letters, so
        // label work also matches a note labelled Homework; a % or _ in the label acts as a
        // wildcard.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM BaseNote WHERE labels LIKE '%' || ? || '%'", 1)
        query.bindString(1, label)
        return CoroutinesRoom.execute(__db, false, NoteQueryCallable(this, query, 1)) as List<NoteItem>
    }

    private fun bindNote(stmt: SupportSQLiteStatement, value: NoteItem) {
        // Positions 1 to 12 follow the column order of both the insert and the update query, so
        // moving one binding means changing both queries.
        stmt.bindLong(1, value.id)
        stmt.bindString(2, value.type.name)
        stmt.bindString(3, folderToString(value.folder))
        stmt.bindString(4, value.color.name)
        stmt.bindString(5, value.title)
        // pinned is stored as 1 or 0 in an INTEGER column.
        stmt.bindLong(6, if (value.pinned) 1 else 0)
        stmt.bindLong(7, value.timestamp)
        // List columns are bound as the JSON text NoteConverters writes, and its matching
        // to-functions parse that text.
        stmt.bindString(8, NoteConverters.labelsToJson(value.labels))
        stmt.bindString(9, value.body)
        stmt.bindString(10, NoteConverters.spansToJson(value.spans))
        stmt.bindString(11, NoteConverters.itemsToJson(value.items))
        stmt.bindString(12, NoteConverters.imagesToJson(value.images))
    }

    companion object {
        @JvmStatic
        fun folderToString(folder: NoteFolder): String = folder.name

        /**
         * valueOf throws IllegalArgumentException for a name that no constant has, so renaming or
         * removing an enum constant makes stored rows with the old name unreadable through these
         * functions.
         */
        @JvmStatic
        fun toItemKind(value: String): ItemKind = ItemKind.valueOf(value)

        @JvmStatic
        fun toNoteFolder(value: String): NoteFolder = NoteFolder.valueOf(value)

        @JvmStatic
        fun toNoteColor(value: String): NoteColor = NoteColor.valueOf(value)
    }
}
