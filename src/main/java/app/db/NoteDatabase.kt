/*
 * Builds the Room database file named NoteDatabase and hands out one shared instance; the DAOs are
 * abstract properties that NoteDatabase_Impl provides.
 */
package app.db

import android.app.Application
import androidx.room.Room
import androidx.room.RoomDatabase

/** The app's Room database with tables BaseNote and NoteTag; Room.databaseBuilder finds NoteDatabase_Impl. */
abstract class NoteDatabase : RoomDatabase() {

    abstract val noteDao: NoteDao
    abstract val tagDao: NoteTagDao

    companion object {
        private var instance: NoteDatabase? = null
        private var owner: Application? = null

        /** One database per Application, so per process. */
        @JvmStatic
        @Synchronized
        fun getDatabase(app: Application): NoteDatabase {
            // The Application is compared by identity. The first call, or a call with a different
            // Application object, builds a new instance and remembers its owner, and @Synchronized
            // keeps two threads from building at once.
            if (instance == null || owner !== app) {
                instance = Room.databaseBuilder(app, NoteDatabase::class.java, "NoteDatabase").build()
                owner = app
            }
            return instance!!
        }
    }
}
