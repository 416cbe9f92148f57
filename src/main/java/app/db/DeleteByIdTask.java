/*
 * Nested finally blocks order the cleanup: the transaction always ends before the acquired
 * statement is released, even when execution throws, and the call returns Unit.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Callable running the DAO's shared statement for one id inside a transaction. */
public final class DeleteByIdTask implements Callable {

    public final NoteDao dao;
    public final long id;

    public DeleteByIdTask(NoteDao dao, long id) {
        super();
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() {
        NoteDao dao = this.dao;
        SharedSQLiteStatement statement = dao.deleteByIdStatement;
        RoomDatabase roomDatabase = dao.__db;
        SupportSQLiteStatement sqliteStmt = statement.acquire();
        // SQLite binding is 1-based, so index 1 is the statement's first placeholder.
        sqliteStmt.bindLong(1, this.id);
        try {
            roomDatabase.beginTransaction();
            try {
                sqliteStmt.executeUpdateDelete();
                // Without this mark endTransaction rolls back, so a failed update leaves the table
                // unchanged.
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Runs even if beginning the transaction throws, so the shared statement can be
            // acquired again later.
            statement.release(sqliteStmt);
        }
        return Unit.INSTANCE;
    }
}
