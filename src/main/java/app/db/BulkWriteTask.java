/*
 * Each call opens a transaction on the DAO's Room database, hands the whole list to one adapter in
 * a single call and returns Unit, so the batch is written as one unit.
 */
package app.db;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Callable that inserts (operation 0) or deletes/updates a batch of room entities in a single room
 * transaction.
 */
public final class BulkWriteTask implements Callable {

    public final int operation;
    public final NoteDao dao;
    public final List items;

    public BulkWriteTask(NoteDao dao, List items, int operation) {
        super();
        this.operation = operation;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (this.operation) {
            case 0:
                NoteDao notedao = this.dao;
                RoomDatabase roomDatabase = notedao.__db;
                // Success is marked only after the adapter returns; if it throws, endTransaction
                // in finally runs without that mark and Room rolls the batch back, so no partial
                // write is kept.
                roomDatabase.beginTransaction();
                try {
                    notedao.insertAdapter.insert(this.items);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            // Every operation value other than 0 lands here, not one specific code.
            default:
                NoteDao noteDao2 = this.dao;
                RoomDatabase roomDatabase2 = noteDao2.__db;
                roomDatabase2.beginTransaction();
                try {
                    noteDao2.deleteOrUpdateAdapter.handleMultiple(this.items);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
