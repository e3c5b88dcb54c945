/*
 * Drives the messaging service directly with data messages and checks, through Robolectric's
 * notification-manager shadow, whether a notification is posted and where tapping it leads. One
 * service instance is built lazily per test and reused, so every message in a test goes through
 * the same service. Around each message the tests vary three things: whether a user is stored,
 * whether the app counts as in the background, and which chat screen is open. Each check clears
 * earlier notifications first, so a result reflects only the latest message.
 */
package com.dramemex.provider

import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.dramemex.provider.cloud_messaging.FirebaseMessaging
import com.dramemex.provider.user_interface.activities.ChatDetailActivity
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.LocationActivity
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PushTest : ScreenTest() {

    /**
     * Created on first use; the manager and its shadow below come from this same service, so they
     * observe what it posts.
     */
    private val service by lazy { Robolectric.buildService(FirebaseMessaging::class.java).create().get() }
    private val manager by lazy { service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private val notifications by lazy { shadowOf(manager) }

    /**
     * Every message carries the same title and text; only the type and the JSON in
     * notification_data change, and those are what the tests vary.
     */
    private fun push(type: String, data: String) = RemoteMessage("sender", mapOf("type" to type, "title" to "Service Provider",
            "message" to "You have news", "notification_data" to data))

    /** Whether receiving the message posted a notification. */
    private fun notifies(message: RemoteMessage): Boolean {
        // Cancelling first makes the result depend on this message alone; without it, a
        // notification from an earlier step would make every later call return true.
        manager.cancelAll()
        service.onMessageReceived(message)
        return notifications.allNotifications.isNotEmpty()
    }

    @Test
    fun pushForALoggedInUserNotifiesAndOpensHomeWithTheTypeAndIds() {
        logIn()
        service.onMessageReceived(push("chat", """{"booking_id":"12","user_id":"3"}"""))
        // single() also fails the test if the message posted more than one notification.
        val notification = notifications.allNotifications.single()
        // android.text is the key Notification.EXTRA_TEXT uses, so the message field becomes the
        // notification's body text.
        assertEquals("You have news", notification.extras.getString("android.text"))
        // savedIntent is the Intent wrapped in the notification's PendingIntent, which is what a
        // tap would launch.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(HomeActivity::class.java.name, open.component!!.className)
        // type comes from the message itself, while booking_id and user_id come from the
        // notification_data JSON.
        assertEquals(listOf("chat", "12", "3"), listOf("type", "booking_id", "user_id").map { open.getStringExtra(it) })
        assertTrue(open.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // A second type is routed the same way; booking 14 shows the ids are read from each
        // message and not kept from the first one.
        assertTrue(notifies(push("booking_request", """{"booking_id":"14"}""")))
        assertEquals("14", shadowOf(notifications.allNotifications.single().contentIntent).savedIntent.getStringExtra("booking_id"))
    }

    @Test
    fun appIsForegroundFromTheFirstResumeUntilItsUiIsHidden() {
        // isAppInBackground starts true before any activity has resumed.
        val app = RuntimeEnvironment.getApplication() as App
        assertTrue(app.isAppInBackground)
        val screen = Robolectric.buildActivity(LocationActivity::class.java).setup()
        assertFalse(app.isAppInBackground)
        // A low-memory trim level alone leaves the app in the foreground; only
        // TRIM_MEMORY_UI_HIDDEN marks it as background.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertFalse(app.isAppInBackground)
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        assertTrue(app.isAppInBackground)
        // Resuming a screen again flips it back to foreground.
        screen.pause().resume()
        assertFalse(app.isAppInBackground)
    }

    @Test
    fun chatPushGoesToTheOpenChatOfItsBookingAndOtherwiseToANotification() {
        logIn()
        // The chat screen loads its messages once on start; request() below consumes that call, so
        // the list starts empty.
        reply("""{"status":1,"messages":[]}""")
        val chat = start(ChatDetailActivity::class.java, Intent().putExtra(AppConstants.EXTRA_KEY_BOOKING, "12"))
        request()
        val own = push("chat", """{"booking_id":"12","user_id":"3","iMessageId":"9","tMessage":"On my way","eMessageMode":"R"}""")

        // A chat push for the booking that is open posts no notification and instead lands in that
        // screen's message list.
        assertFalse(notifies(own))
        val list = chat.findViewById<RecyclerView>(R.id.rcv_messages)
        idleUntil("the pushed message") { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("On my way", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_message).text)

        // A different booking, or a non-chat type for the same booking, still posts a
        // notification.
        assertTrue(notifies(push("chat", """{"booking_id":"13","user_id":"3","tMessage":"Hello"}""")))
        assertTrue(notifies(push("booking_request", """{"booking_id":"12"}""")))

        (RuntimeEnvironment.getApplication() as App).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        // Once the UI is hidden, even the open booking's chat push posts a notification.
        assertTrue(notifies(own))

        Helper.clearPreferences()
        // With preferences cleared no user is stored and nothing is posted; the item count of 1
        // shows that neither this push nor the background one was added to the open chat.
        assertFalse(notifies(own))
        assertEquals(1, chat.mAdapter.itemCount)
    }
}
