/*
 * Robolectric tests of the thin platform wrappers in PlatformHelpers, NotificationHelpers and
 * UiHelpers, each checked against the framework object it configures. The first test registers the
 * update channel and checks that a builder routed to it resolves to the channel named "Backups and
 * Images". It then builds a group messaging style holding one message. The second test runs on a
 * bare NotallyActivity subclass and checks the notification permission calls, the scroll indicator
 * flags, text auto-sizing and a StaticLayout capped at one line.
 */
package platform

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Notification
import android.app.NotificationManager
import android.app.Person
import android.content.pm.PackageManager
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvera.ygnote.activities.NotallyActivity
import notification.NotificationHelpers
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.UiHelpers

@RunWith(RobolectricTestRunner::class)
class PlatformHelpersTest {

    /**
     * An empty subclass gives Robolectric an activity that has only NotallyActivity's own
     * behaviour.
     */
    class Screen : NotallyActivity()

    @Test
    fun channelAndMessagingStyle() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)
        /**
         * The channel must be created before the lookup below; otherwise getNotificationChannel
         * returns null and reading its name throws.
         */
        manager.createNotificationChannel(PlatformHelpers.createUpdateChannel())
        @Suppress("DEPRECATION") val builder = Notification.Builder(app)
        PlatformHelpers.setUpdateChannelId(builder)
        assertEquals("Backups and Images", manager.getNotificationChannel(builder.build().channelId).name)
        val me = Person.Builder().setName("me").build()
        val style = NotificationHelpers.newMessagingStyle(me)
        NotificationHelpers.applyGroupConversation(style, true)
        style.addMessage(NotificationHelpers.newMessage("hi", 1L, me))
        assertTrue(style.isGroupConversation)
        assertEquals("hi", style.messages[0].text)
    }

    @Test
    fun uiWrappers() {
        val activity = Robolectric.setupActivity(Screen::class.java)
        // A fresh Robolectric application has not been granted POST_NOTIFICATIONS, so the check
        // reports denied. The request code 32 asserted below is the one
        // requestNotificationPermission must pass on.
        assertEquals(PackageManager.PERMISSION_DENIED, UiHelpers.checkNotificationPermission(activity))
        UiHelpers.requestNotificationPermission(activity, arrayOf(POST_NOTIFICATIONS))
        assertEquals(32, shadowOf(activity).lastRequestedPermission.requestCode)
        val list = RecyclerView(activity)
        UiHelpers.showVerticalScrollIndicators(list)
        assertEquals(View.SCROLL_INDICATOR_TOP or View.SCROLL_INDICATOR_BOTTOM, list.scrollIndicators)
        // showTopScrollIndicator replaces the flags rather than adding to them, so only TOP
        // remains after both calls.
        UiHelpers.showTopScrollIndicator(list)
        assertEquals(View.SCROLL_INDICATOR_TOP, list.scrollIndicators)
        val title = TextView(activity)
        PlatformHelpers.setAutoSizeUniform(title, 10, 40, 2)
        assertEquals(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM, title.autoSizeTextType)
        assertEquals(40, title.autoSizeMaxTextSize)
        // With 1000px of width all three words would fit on one line. The first line ending at
        // offset 7 therefore shows the layout was cut to the first seven characters, "one two".
        val builder = UiHelpers.newStaticLayoutBuilder("one two three", 7, TextPaint(), 1000)
        UiHelpers.limitMaxLines(builder, 1)
        assertEquals(7, builder.build().getLineEnd(0))
    }
}
