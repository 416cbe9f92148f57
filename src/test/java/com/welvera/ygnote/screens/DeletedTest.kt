/*
 * Checks emptying the Deleted screen end to end. A deleted note that refers to a real file under
 * filesDir/Images is stored, Deleted is opened from the menu, and "Empty all notes" is clicked.
 * The screen must ask for the notification permission, clear its list, show its empty-state image
 * and start ImageDeleteService. When that service runs, it must delete the file, post a foreground
 * notification on the file-updates channel and stop itself.
 */
package com.welvera.ygnote.screens

import android.Manifest
import android.view.View
import app.data.NoteFolder.DELETED
import com.welvera.ygnote.ImageDeleteService
import com.welvera.ygnote.fragments.Deleted
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeletedTest {

    @Test
    fun emptyAllNotesRemovesTheNotesAndTheirImages() {
        val app = RuntimeEnvironment.getApplication()
        // Writes a small file with the same name the note refers to, so deleting it can be
        // observed.
        val image = File(File(app.filesDir, "Images").apply { mkdirs() }, "photo.png").apply { writeText("png") }
        val activity = launchMain()
        runBlocking { activity.model().baseNoteDao.insert(note("trash", DELETED, emptyList(), image = "photo.png")) }
        activity.clickMenu("Deleted")
        val deleted = activity.shown() as Deleted
        val binding = deleted.binding!!
        waitFor { binding.recyclerView.adapter!!.itemCount > 0 }
        // The empty-state image stays hidden while the list has rows.
        assertEquals(View.GONE, binding.imageView.visibility)

        activity.clickMenu("Empty all notes")
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // Waits for both the list to empty and a service start to be queued.
        // peekNextStartedService leaves that start in place for the next line to take.
        waitFor { binding.recyclerView.adapter!!.itemCount == 0 && shadowOf(app).peekNextStartedService() != null }
        assertEquals(View.VISIBLE, binding.imageView.visibility)

        val intent = shadowOf(app).nextStartedService
        // Creates the service and delivers one start command with flags 0 and start id 1. The file
        // must already be gone when this returns.
        val service = Robolectric.buildService(ImageDeleteService::class.java, intent).create().startCommand(0, 1).get()
        assertFalse(image.exists())
        assertEquals("com.example.fileUpdates", shadowOf(service).lastForegroundNotification.channelId)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
