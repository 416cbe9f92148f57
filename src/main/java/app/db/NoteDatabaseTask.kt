/*
 * Wraps several Room database writes in a Callable so a caller can run them later, for example on
 * an executor. call() casts the untyped constructor arguments according to kind and runs one write
 * inside a transaction. Each branch begins a transaction, marks it successful only after the write
 * returns, and ends it in finally, so a write that throws is not committed.
 */
package app.db

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.StringUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.NoteFolder
import app.data.NoteItem
import app.data.NoteTag
import java.util.concurrent.Callable

/**
 * Runs one of several database writes, chosen by [kind]:
 * 0 deletes notes by id, 1 deletes notes in a folder, 2 inserts a note,
 * 3 deletes a tag by name, 4 inserts a tag, anything else inserts a list of tags.
 */
class NoteDatabaseTask(
    val kind: Int,
    val input: Any,
    val dao: Any,
) : Callable<Any> {
    /**
     * Selects kind 2, so call() inserts input and returns the new row id as a Long.
     */
    constructor(dao: NoteDao, input: NoteItem) : this(kind = 2, input = input, dao = dao)

    /**
     * Selects kind 1 with NoteFolder.DELETED, so call() removes every note stored in that folder.
     */
    constructor(dao: NoteDao) : this(kind = 1, input = NoteFolder.DELETED, dao = dao)

    override fun call(): Any {
        when (kind) {
            0 -> {
                // The statement is compiled on every call because its text depends on the array
                // length: three ids give "IN (?,?,?)", bound at indices 1 to 3.
                val _stringBuilder: StringBuilder = StringUtil.newStringBuilder()
                _stringBuilder.append("DELETE FROM BaseNote WHERE id IN (")
                val _inputSize: Int = (input as LongArray).size
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                val _stmt: SupportSQLiteStatement = (dao as NoteDao).__db.compileStatement(_sql)
                // SQLite bind indices start at 1, not 0.
                var _argIndex: Int = 1
                for (_item: Long in input) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
                (dao as NoteDao).__db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    (dao as NoteDao).__db.setTransactionSuccessful()
                } finally {
                    (dao as NoteDao).__db.endTransaction()
                }
            }

            1 -> {
                // The shared statement is acquired before the transaction and released in the
                // outer finally, so it goes back to the DAO even when executing throws.
                val _release: SharedSQLiteStatement = (dao as NoteDao).deleteFolderStatement
                val _db: RoomDatabase = (dao as NoteDao).__db
                val _stmt: SupportSQLiteStatement = _release.acquire()
                var _argIndex: Int = 1
                // The folder is bound as the string NoteDao.folderToString gives for it.
                _stmt.bindString(_argIndex, NoteDao.folderToString(input as NoteFolder))
                try {
                    _db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        _db.setTransactionSuccessful()
                    } finally {
                        _db.endTransaction()
                    }
                } finally {
                    _release.release(_stmt)
                }
            }

            2 -> {
                (dao as NoteDao).__db.beginTransaction()
                try {
                    val _result: Long = (dao as NoteDao).insertAdapter.insertAndReturnId(input as NoteItem)
                    (dao as NoteDao).__db.setTransactionSuccessful()
                    return _result
                } finally {
                    (dao as NoteDao).__db.endTransaction()
                }
            }

            3 -> {
                // In kind 3, kind 4 and the default branch the roles swap: input holds the
                // NoteTagDao and dao holds the tag name, the tag or the tag list.
                val _release: SharedSQLiteStatement = (input as NoteTagDao).deleteStatement
                val _db: RoomDatabase = (input as NoteTagDao).__db
                val _stmt: SupportSQLiteStatement = _release.acquire()
                var _argIndex: Int = 1
                // A dao that is not a String makes this cast throw before any transaction begins.
                _stmt.bindString(_argIndex, dao as String)
                try {
                    _db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        _db.setTransactionSuccessful()
                    } finally {
                        _db.endTransaction()
                    }
                } finally {
                    _release.release(_stmt)
                }
            }

            4 -> {
                (input as NoteTagDao).__db.beginTransaction()
                try {
                    (input as NoteTagDao).insertAdapter.insert(dao as NoteTag)
                    (input as NoteTagDao).__db.setTransactionSuccessful()
                } finally {
                    (input as NoteTagDao).__db.endTransaction()
                }
            }

            else -> {
                (input as NoteTagDao).__db.beginTransaction()
                try {
                    (input as NoteTagDao).insertAdapter.insert(dao as List<NoteTag>)
                    (input as NoteTagDao).__db.setTransactionSuccessful()
                } finally {
                    (input as NoteTagDao).__db.endTransaction()
                }
            }
        }
        // Every kind except 2 ends here; kind 2 returns its id from inside the try, and its
        // finally still ends the transaction.
        return Unit
    }
}
