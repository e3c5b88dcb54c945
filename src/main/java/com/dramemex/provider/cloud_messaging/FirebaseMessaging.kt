/*
 * Turns Firebase Cloud Messaging data messages into system notifications, or hands chat messages
 * to an open chat screen. onMessageReceived passes messages on only for a logged-in user, and
 * createNotification routes each one by its "type" entry. A message goes to the registered
 * ChatListener as a MessageDetail only when the app is in the foreground, the current activity is
 * ChatDetailActivity, and the nested booking id matches the one stored by setChatLisner. Otherwise
 * popupNotification posts a notification whose tap intent, built by resultIntent, opens
 * HomeActivity with the type and ids as extras. The listener and booking id live in the companion
 * object, so they are shared between this service and the chat screen.
 */
package com.dramemex.provider.cloud_messaging

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.util.Log

import com.dramemex.provider.App
import com.dramemex.provider.R
import com.dramemex.provider.models.MessageDetail
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.user_interface.activities.ChatDetailActivity
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.json.JSONObject

class FirebaseMessaging : FirebaseMessagingService(), AppConstants {

    private val TAG = "FirebaseMessaging"
    /**
     * Set by createNotification and set again by resultIntent from the same map, so both read the
     * same value for one message.
     */
    private var type: String? = null
    private var channel: NotificationChannel? = null
    private var mNotificationId: Int = 0
    private var mContext: Context? = null

    private val CHANNEL_GENERAL = "General"
    private val CHANNEL_GENERAL_ID = "General"

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        if (remoteMessage != null) {
            if (remoteMessage.from != null)
                Helper.debugLog(TAG, "From: " + remoteMessage.from!!)
            mContext = this
            // Only notify a logged-in user.
            if (Helper.isLoggedIn()) {
                createNotification(remoteMessage)
            }
        }
    }

    fun createNotification(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        Log.e("@@", data.toString())
        type = data[FCM_TYPE]
        // Only the low 32 bits of the millisecond clock are kept, so the result can be negative.
        // Messages arriving in different milliseconds get separate notifications and separate
        // PendingIntent request codes instead of replacing each other.
        mNotificationId = System.currentTimeMillis().toInt()
        // While the app is in the background, every message becomes a notification, even a chat
        // for the open booking.
        if (App.appInstance!!.isAppInBackground) {
            popupNotification(data)
        } else if (type.equals(FCM_TYPE_CHAT, ignoreCase = false) && BaseAppCompatActivity.CURRENT_ACTIVITY is ChatDetailActivity && chatListener != null) {
            // The ids and message fields arrive as a JSON string stored under one key of the flat
            // string data map.
            val s = data.get(FCM_KEY_NOTIFICATION_DATA)
            val obj = JSONObject(s)

            // If the chat payload has no booking id, this branch posts nothing and calls no
            // listener.
            if (obj.has(FCM_KEY_BOOKING_ID)) {
                val bookingId = obj.get(FCM_KEY_BOOKING_ID).toString()
                val userId = obj.get(FCM_KEY_USER_ID).toString()

                // A chat for a different booking still pops up a notification while the chat
                // screen is open.
                if (bookingId == mChatBookingId) {
                    val messageDetail = MessageDetail()

                    if (obj.has("iMessageId")) {
                        messageDetail.iMessageId = obj.get("iMessageId").toString()
                    }

                    if (obj.has("tMessage")) {
                        messageDetail.tMessage = obj.get("tMessage").toString()
                    }

                    if (obj.has("user_name")) {
                        messageDetail.vFullName = obj.get("user_name").toString()
                    }

                    if (obj.has("eMessageMode")) {
                        messageDetail.eMessageMode = obj.get("eMessageMode").toString()
                    }

                    if (obj.has("eMessageStatus")) {
                        messageDetail.eMessageStatus = obj.get("eMessageStatus").toString()
                    }

                    if (obj.has("image_url")) {
                        messageDetail.vImage = obj.get("image_url").toString()
                    }

                    if (obj.has("message_date")) {
                        messageDetail.dAddedDate = obj.get("message_date").toString()
                    }

                    // When both date keys are present, "dAddedDate" wins because it is assigned
                    // last.
                    if (obj.has("dAddedDate")) {
                        messageDetail.dAddedDate = obj.get("dAddedDate").toString()
                    }

                    // The listener is called on the same thread that ran onMessageReceived.
                    chatListener?.onMessage(messageDetail)
                } else {
                    popupNotification(data)
                }
            }
        } else {
            popupNotification(data)
        }
    }

    private fun popupNotification(messageData: Map<String, String>) {

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel id is the app_name string, and it must match the channel created below for
        // the notification to appear on Android O and later.
        val notificationBuilder = NotificationCompat.Builder(this, getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(messageData[FCM_KEY_TITLE])
                .setContentText(messageData[FCM_KEY_MESSAGE])
                .setSound(soundUri)
                .setTicker(messageData[FCM_KEY_TITLE])
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(resultIntent(messageData))

        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel whose id already exists does not add a second one, so doing this on
        // every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            mNotificationManager.createNotificationChannel(
                    NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        mNotificationManager.notify(mNotificationId, notificationBuilder.build())
    }

    private fun resultIntent(messageData: Map<String, String>): PendingIntent {
        type = messageData.get(FCM_TYPE)
        // Every notification opens HomeActivity, and the extras tell it which screen or booking to
        // show.
        val notificationIntent = Intent(this, HomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the tap starts from
        // a fresh HomeActivity task.
        notificationIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        notificationIntent.putExtra(FCM_TYPE, type)

        if (type == FCM_TYPE_CHAT) {
            val s = messageData.get(FCM_KEY_NOTIFICATION_DATA)
            val obj = JSONObject(s)
            if (obj.has(FCM_KEY_BOOKING_ID)) {
                notificationIntent.putExtra(FCM_KEY_BOOKING_ID, obj.get(FCM_KEY_BOOKING_ID).toString())
                notificationIntent.putExtra(FCM_KEY_USER_ID, obj.get(FCM_KEY_USER_ID).toString())
            }
        } else if (type == FCM_TYPE_HIRE_PROVIDER) {
            val s = messageData.get(FCM_KEY_NOTIFICATION_DATA)
            val obj = JSONObject(s)
            if (obj.has(FCM_KEY_BOOKING_ID)) {
                notificationIntent.putExtra(FCM_KEY_BOOKING_ID, obj.get(FCM_KEY_BOOKING_ID).toString())
                notificationIntent.putExtra(FCM_KEY_USER_ID, obj.get(FCM_KEY_USER_ID).toString())
            }

        } else if (type == FCM_TYPE_BOOKING_REQUEST) {
            val s = messageData.get(FCM_KEY_NOTIFICATION_DATA)
            val obj = JSONObject(s)
            if (obj.has(FCM_KEY_BOOKING_ID)) {
                notificationIntent.putExtra(FCM_KEY_BOOKING_ID, obj.get(FCM_KEY_BOOKING_ID).toString())
            }

        }
        // The per-message request code keeps each notification's PendingIntent separate.
        // FLAG_UPDATE_CURRENT only refreshes extras when two messages produce the same code.
        return PendingIntent.getActivity(this, mNotificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Receives chats for the open booking in place of a notification. The MessageDetail passed in
     * is never null on this service's path.
     */
    interface ChatListener {
        fun onMessage(messageDetail: MessageDetail?)
    }

    companion object {

        val FCM_KEY_TITLE: String = "title"
        val FCM_KEY_MESSAGE: String = "message"
        val FCM_TYPE: String = "type"
        val FCM_TYPE_CHAT: String = "chat"
        val FCM_TYPE_BOOKING_REQUEST: String = "booking_request"
        val FCM_TYPE_HIRE_PROVIDER: String = "hire_provider"

        // Data Payload Variable
        val FCM_KEY_NOTIFICATION_DATA: String = "notification_data"
        val FCM_KEY_BOOKING_ID: String = "booking_id"
        val FCM_KEY_USER_ID: String = "user_id"

        // IF you add any new Notification Type Add Key here

        private var mChatProviderId: String? = null
        /**
         * Compared with the payload's booking id, as a string, to decide whether a chat goes to
         * the listener.
         */
        private var mChatBookingId: String? = null
        private var chatListener: ChatListener? = null

        /**
         * Both values must be set for inline delivery. Passing a null booking id means no payload
         * id can ever match.
         */
        fun setChatLisner(mChatListener: ChatListener?, bookingId: String?) {
            chatListener = mChatListener
            mChatBookingId = bookingId
        }

        /**
         * Clears the listener and booking id so later chats fall back to notifications.
         */
        fun removeChatListener() {
            chatListener = null
            mChatBookingId = null
        }
    }
}
