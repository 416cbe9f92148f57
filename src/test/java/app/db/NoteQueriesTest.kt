/*
 * Drives NoteQueriesKt's label and trash queries against a real NoteDatabase through their
 * continuation-passing entry points. Each call records two things: whether the call suspended, and
 * what it finally resumed with. A note in NOTES with two labels and a deleted note with one image
 * are stored first. Label insert, rename and delete then change the first note's label list in
 * place. Emptying the deleted folder removes the second note and starts a service that carries its
 * images. All calls run in order on one runBlocking coroutine, so each query sees the writes of
 * the one before.
 */
package app.db

import android.content.Intent
import app.data.ItemKind
import app.data.NoteColor
import app.data.NoteFolder
import app.data.NoteImage
import app.data.NoteItem
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The suspend label and note queries resume through their frames and finish with the right data. */
@RunWith(RobolectricTestRunner::class)
class NoteQueriesTest {

    /** Calls a suspend-shaped Java function; returns what the first call gave back and the final result. */
    private suspend fun call(f: (Continuation<Any?>) -> Any?): Pair<Any?, Any?> {
        var first: Any? = null
        // suspendCoroutineUninterceptedOrReturn hands the continuation to f. If f returns
        // COROUTINE_SUSPENDED, the coroutine waits until f resumes it. Any other return value is
        // the result straight away. first keeps that raw return value so a test can tell the two
        // paths apart.
        val result = suspendCoroutineUninterceptedOrReturn<Any?> { f(it).also { r -> first = r } }
        return first to result
    }

    @Test
    fun queriesFinishWithTheRightData() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val db = NoteDatabase.getDatabase(app)
        val q = NoteQueriesKt(db.noteDao, db.tagDao, app)
        val note = NoteItem(
            0, ItemKind.NOTE, NoteFolder.NOTES, NoteColor.DEFAULT, "t", false, 1, listOf("work", "homework"), "",
            emptyList(), emptyList(), emptyList()
        )
        val kept = db.noteDao.insert(note)
        val gone = db.noteDao.insert(note.copy(folder = NoteFolder.DELETED, images = listOf(NoteImage("p.png"))))

        // The serial transaction executor is held until insertLabel has returned, so the insert cannot finish first.
        val gate = CountDownLatch(1)
        db.transactionExecutor.execute { gate.await() }
        // countDown runs only after insertLabel has returned, which frees the executor.
        // insertLabel can therefore not have finished, and its raw return must be
        // COROUTINE_SUSPENDED.
        val (first, added) = call { NoteQueriesKt.insertLabel(q, "work", it).also { gate.countDown() } }
        assertSame(COROUTINE_SUSPENDED, first)
        assertEquals(true, added)
        // A second insert of a name that is already stored resumes with false.
        assertEquals(false, call { NoteQueriesKt.insertLabel(q, "work", it) }.second)
        call { NoteQueriesKt.insertLabel(q, "homework", it) }

        // Renaming onto a name that already exists resumes with false and leaves everything as it
        // was.
        assertEquals(false, call { NoteQueriesKt.renameLabel(q, "work", "homework", it) }.second)
        assertEquals(true, call { NoteQueriesKt.renameLabel(q, "work", "job", it) }.second)
        // The rename replaces the label at its own position in the note's list: ["work",
        // "homework"] becomes ["job", "homework"].
        assertEquals(listOf("job", "homework"), db.noteDao.get(kept)!!.labels)
        assertEquals(false, call { NoteQueriesKt.insertLabel(q, "job", it) }.second)

        // Deleting a label also strips it from the notes that carry it. The name then counts as
        // new again, so the insert on the next lines resumes with true.
        call { NoteQueriesKt.deleteLabel(q, "homework", it) }
        assertEquals(listOf("job"), db.noteDao.get(kept)!!.labels)
        assertEquals(true, call { NoteQueriesKt.insertLabel(q, "homework", it) }.second)

        call { NoteQueriesKt.emptyDeleted(q, null, null, it) }
        assertNull(db.noteDao.get(gone))
        assertEquals(listOf(kept), db.noteDao.getFolderNotes(NoteFolder.NOTES).map { it.id })
        // The images of the removed deleted note travel to the started service as a parcelable
        // list extra.
        val intent: Intent = shadowOf(app).nextStartedService
        assertEquals(listOf(NoteImage("p.png")), intent.getParcelableArrayListExtra("com.example.notally.EXTRA_IMAGES", NoteImage::class.java))
    }
}
