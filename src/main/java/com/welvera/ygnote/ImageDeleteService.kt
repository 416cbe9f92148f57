/*
 * Deletes the image files named in the start intent from the Images folder of the app's files
 * directory while it shows a foreground notification, then asks to stop. All of the work for a
 * start is done inside onStartCommand.
 */
package com.welvera.ygnote

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.data.NoteImage
import platform.PlatformHelpers
import java.io.File

/**
 * Foreground service deleting the image files of the notes removed from Deleted; the images come
 * under "com.example.notally.EXTRA_IMAGES". It stops itself when done.
 */
class ImageDeleteService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val builder = Notification.Builder(this).setSmallIcon(R.drawable.delete).setContentTitle(getString(R.string.deleting_images))
        // From API 26 a notification must name an existing channel, so the channel is created and
        // set on the builder first.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(PlatformHelpers.createUpdateChannel())
            PlatformHelpers.setUpdateChannelId(builder)
        }
        startForeground(1, builder.build())
        intent?.getParcelableArrayListExtra<NoteImage>("com.example.notally.EXTRA_IMAGES")?.forEach {
            // File.delete returns false for a missing file, and the result is ignored, so an
            // absent image is skipped.
            File(File(filesDir, "Images"), it.name).delete()
        }
        // stopSelf(startId) stops only when no later start has arrived, so a newer request keeps
        // the service running.
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
