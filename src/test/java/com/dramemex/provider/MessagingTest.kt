/*
 * Tests the provider's messaging screens: the home screen's threads tab, the chat for one booking,
 * and the notifications list. Each test queues JSON answers on the mock server before the action
 * that triggers a call. It then reads the recorded request to check its path and form-encoded
 * body, waits for the list to fill, and checks row text and the activity a tap starts. Pushes are
 * fed straight into the messaging service to show that only the open booking's chat takes them.
 */
package com.dramemex.provider

import android.content.Intent
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.dramemex.provider.cloud_messaging.FirebaseMessaging
import com.dramemex.provider.user_interface.activities.ChatDetailActivity
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.NotificationListActivity
import com.dramemex.provider.user_interface.activities.OrderDetailActivity
import com.dramemex.provider.utilities.AppConstants
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MessagingTest : ScreenTest() {

    /**
     * Reads one view's text inside the row at child position row; childCount counts laid-out rows
     * only, so callers wait for the rows before reading.
     */
    private fun RecyclerView.rowText(row: Int, id: Int) = getChildAt(row).findViewById<TextView>(id).text.toString()

    @Test
    fun messageThreadsListOpensTheChat() {
        logIn()
        // Home sends a request on start; this answer serves it, and the bare request() below
        // drains it so the next request() returns the threads call.
        reply(OK)
        val home = start(HomeActivity::class.java)
        request()
        reply("""{"status":1,"message":"ok","messages":[{"iBookingId":"7","vFullName":"Ann","tMessage":"See you",
            "dAddedDate":"2024-05-01 10:00:00"}]}""")
        // The third tab, index 2, holds the threads list, and selecting it is what sends
        // getMessagesList.
        home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("/providerapi/getMessagesList", request().path)
        idleUntil("the threads") { home.findViewById<RecyclerView>(R.id.rcv_messages)?.childCount == 1 }
        val threads = home.findViewById<RecyclerView>(R.id.rcv_messages)
        assertEquals("Ann", threads.rowText(0, R.id.tv_user_name))
        assertEquals("See you", threads.rowText(0, R.id.tv_last_message))
        threads.getChildAt(0).performClick()
        val chat = shadowOf(home).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, chat.component!!.className)
        assertEquals("7", chat.getStringExtra(AppConstants.EXTRA_KEY_BOOKING))
        assertOfflineRefreshStops(home)
    }

    @Test
    fun chatLoadsSendsAndReceivesPushesForTheOpenBooking() {
        logIn()
        reply("""{"status":1,"message":"ok","messages":[{"iMessageId":"1","tMessage":"Hello","eMessageStatus":"Received"}]}""")
        val chat = start(ChatDetailActivity::class.java, Intent().putExtra(AppConstants.EXTRA_KEY_BOOKING, "7"))
        val load = request()
        assertEquals("/providerapi/getMessages", load.path)
        assertEquals("vAuthKey=key1&iBookingId=7", load.body.readUtf8())
        val list = chat.findViewById<RecyclerView>(R.id.rcv_messages)
        idleUntil("the chat") { list.childCount == 1 }

        chat.tap(R.id.btn_send)
        assertEquals("Please type a message.", ShadowToast.getTextOfLatestToast())
        // Still one request: an empty message is stopped by a toast before any call goes out.
        assertEquals(1, server.requestCount)

        chat.type(R.id.et_message, "On my way")
        reply("""{"status":1,"message":"ok","data":{"iMessageId":"2","tMessage":"On my way","eMessageStatus":"Sent"}}""")
        chat.tap(R.id.btn_send)
        val send = request()
        assertEquals("/providerapi/sendChatMessage", send.path)
        // Spaces are sent as %20 rather than +, so the body must match exactly.
        assertEquals("vAuthKey=key1&iBookingId=7&tMessage=On%20my%20way", send.body.readUtf8())
        idleUntil("the sent message") { list.childCount == 2 }
        // The input is cleared once the server confirms the send.
        assertEquals("", chat.text(R.id.et_message))

        val service = Robolectric.buildService(FirebaseMessaging::class.java).create().get()
        // Two pushes go out, for the open booking 7 and for booking 8; only the first may reach
        // the list, so the count goes from 2 to 3, not 4.
        for (booking in listOf("7", "8")) {
            service.onMessageReceived(RemoteMessage("server", mapOf(FirebaseMessaging.FCM_TYPE to "chat",
                    FirebaseMessaging.FCM_KEY_NOTIFICATION_DATA to """{"booking_id":"$booking","user_id":"3","tMessage":"Hi from $booking"}""")))
        }
        idleUntil("the pushed message") { list.childCount == 3 }
        // Idling again after the wait lets the booking 8 push finish, so the item count of 3 shows
        // it was ignored rather than still pending.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("Hi from 7", list.rowText(2, R.id.tv_message))
    }

    @Test
    fun notificationsListRefreshOpenAndDeleteAll() {
        // Builds a notifications reply with one entry per booking id and message pair, all sharing
        // the same server date-time.
        fun notes(vararg n: Pair<String, String>) = """{"status":1,"message":"ok","notifications":[${
            n.joinToString(",") { """{"bookingId":"${it.first}","tMessage":"${it.second}","dAddedDate":"2024-05-01 12:30:00"}""" }}]}"""
        logIn()
        reply(notes("7" to "New request", "8" to "Quote accepted"))
        val screen = start(NotificationListActivity::class.java)
        assertEquals("/providerapi/getProviderNotifications", request().path)
        val list = screen.findViewById<RecyclerView>(R.id.rcv_notifications)
        idleUntil("the notifications") { list.childCount == 2 }
        val deleteItem = { screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_delete).isVisible }
        assertTrue(deleteItem())

        reply(notes("9" to "Job done"))
        // The pull triggers the swipe refresh, which reloads from the same endpoint and must
        // replace the two old rows with the one new row, not append to them.
        pull(screen.findViewById(R.id.swipe_layout))
        assertEquals("/providerapi/getProviderNotifications", request().path)
        idleUntil("the refreshed list") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        assertEquals("Job done", list.rowText(0, R.id.tv_description))
        // The server's 24-hour time 12:30:00 is shown with the day, the month name, the year and
        // an AM/PM marker, as 12:30 PM.
        assertEquals("01 May 2024 12:30 PM", list.rowText(0, R.id.tv_date_time))
        list.getChildAt(0).performClick()
        val order = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        assertEquals("9", order.getStringExtra(AppConstants.EXTRA_KEY_BOOKING))

        shadowOf(screen).clickMenuItem(R.id.action_delete)
        // The delete item only asks for confirmation; so far only the two list loads have reached
        // the server.
        assertEquals(2, server.requestCount)
        reply(OK)
        // Answering the dialog sends clearNotification; once the list is empty, the no-data view
        // shows and the delete item is hidden.
        answerDialog()
        assertEquals("/providerapi/clearNotification", request().path)
        idleUntil("the empty list") { screen.findViewById<View>(R.id.tv_no_data).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
        assertFalse(deleteItem())
        assertOfflineRefreshStops(screen)
    }
}
