/*
 * Supplies what Room needs to open the database: an open helper whose delegate creates and drops
 * both tables at schema version 1, an invalidation tracker over the same tables, and lazily built
 * DAOs. onOpen stores the database before it starts the tracker, and the DAOs' LiveData queries
 * rely on that tracker to rerun.
 */
package app.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** Written by hand in the shape of Room's generated database class. */
@Suppress("ClassName")
class NoteDatabase_Impl : NoteDatabase() {

    override val noteDao: NoteDao by lazy { NoteDao(this) }
    /**
     * tagDao reads through noteDao, so building tagDao first builds noteDao; both live as long as
     * this database object.
     */
    override val tagDao: NoteTagDao by lazy { NoteTagDao(this, noteDao) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a change to
                // these columns reaches existing databases only through a new schema version.
                db.execSQL("CREATE TABLE IF NOT EXISTS `BaseNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `folder` TEXT NOT NULL, `color` TEXT NOT NULL, `title` TEXT NOT NULL, `pinned` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `labels` TEXT NOT NULL, `body` TEXT NOT NULL, `spans` TEXT NOT NULL, `items` TEXT NOT NULL, `images` TEXT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `NoteTag` (`name` TEXT NOT NULL, PRIMARY KEY(`name`))")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `BaseNote`")
                db.execSQL("DROP TABLE IF EXISTS `NoteTag`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The tracker reads mDatabase, so it is set first.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }
        }, IDENTITY_HASH, IDENTITY_HASH)
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * The tracker watches these two table names, which must be the ones the DAOs pass to
     * createLiveData.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, HashMap(0), HashMap(0), "BaseNote", "NoteTag")

    override fun clearAllTables() {
        // Both deletes run in one transaction, so either both tables are emptied or neither is.
        runInTransaction {
            openHelper.writableDatabase.execSQL("DELETE FROM `BaseNote`")
            openHelper.writableDatabase.execSQL("DELETE FROM `NoteTag`")
        }
    }

    private companion object {
        const val IDENTITY_HASH = "BaseNote+NoteTag v1"
    }
}
