/*
 * Shows the message thread for one booking, whose id is read from the launching intent and used by
 * both the history fetch and the send call. On every resume, loadData fetches the history from the
 * server and replaces the adapter contents. Messages pushed through FirebaseMessaging arrive in
 * onMessage and are appended on the UI thread. A sent message is appended from the server's reply
 * rather than built locally. The chat listener is registered in init and removed in onDestroy.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle

import com.dramemex.provider.R
import com.dramemex.provider.cloud_messaging.FirebaseMessaging
import com.dramemex.provider.models.MessageDetail
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.user_interface.adapters.recycler_adapters.ChatMessagesAdapter
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.ChatMessagesResponse
import com.dramemex.provider.web_services.responses.SendMessageResponse

import kotlinx.android.synthetic.main.activity_chat_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatDetailActivity : BaseAppCompatActivity(), FirebaseMessaging.ChatListener {

    lateinit var mAdapter: ChatMessagesAdapter
    internal var bookingId: String? = null

    override fun onMessage(messageDetail: MessageDetail?) {
        // Adapter changes and scrolling are posted to the UI thread. A null message is ignored,
        // and an exception while adding is printed instead of propagated.
        runOnUiThread {
            try {
                if (messageDetail != null) {
                    mAdapter.add(messageDetail)
                    scrollToBottom()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate has set bookingId and mAdapter, so the thread is refetched each time
        // the screen returns to the foreground.
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_detail)
        init()
    }

    private fun loadData() {
        if(Helper.isNetworkAvailable(mActivity)){
            startProgress(false)
            // bookingId!! throws if the intent carried no booking extra.
            WebServiceHelper.getChatMessagesCall(bookingId!!).enqueue(object : Callback<ChatMessagesResponse>{
                override fun onFailure(call: Call<ChatMessagesResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<ChatMessagesResponse>, response: Response<ChatMessagesResponse>) {
                    stopProgress()
                    // Only a 2xx response whose body reports success is used; other responses just
                    // stop the progress indicator without a message.
                    when {
                        (response.isSuccessful && response.body()!!.isSuccess) -> {
                            // An empty or missing list leaves the current items in place, so a
                            // successful but empty reply never wipes what is already shown.
                            if (response.body()!!.messages!=null && !response.body()!!.messages!!.isEmpty()) {
                                mAdapter.clear()
                                mAdapter.addAll(response.body()!!.messages!!)
                                scrollToBottom()
                            }
                        }
                    }
                }
            })
        }
    }

    fun scrollToBottom() {
        // The 200 ms delay gives the RecyclerView time to lay out newly added items before jumping
        // to the last one.
        rcv_messages.postDelayed({
            rcv_messages.scrollToPosition(mAdapter.getItemCount() - 1);
        }, 200)

    }

    private fun init() {
        setUpToolbar()
        updateToolbar(getString(R.string.message))
        bookingId = intent.getStringExtra(AppConstants.EXTRA_KEY_BOOKING)
        FirebaseMessaging.setChatLisner(this,bookingId)
        mAdapter = object : ChatMessagesAdapter(mActivity) {

        }
        rcv_messages.adapter = mAdapter

        btn_send.setOnClickListener {
            if(Helper.isNetworkAvailable(mActivity)){
                // Any non-empty text, including only spaces, is sent; empty input shows
                // validation_message instead.
                if (et_message.length() > 0) {
                    Helper.hideKeyboard(mActivity)
                    startProgress(false)
                    WebServiceHelper.sendMessageCall(bookingId!!,et_message.text.toString()).enqueue(object : Callback<SendMessageResponse> {
                        override fun onFailure(call: Call<SendMessageResponse>, t: Throwable) {
                            stopProgress()
                        }

                        override fun onResponse(call: Call<SendMessageResponse>, response: Response<SendMessageResponse>) {
                            stopProgress()
                            if (response.isSuccessful) {
                                when {
                                    // On success the input is cleared and the server's returned
                                    // message is appended; otherwise the server's message is
                                    // toasted. Non-2xx replies and transport failures only stop
                                    // the progress indicator.
                                    response.body()!!.isSuccess -> {
                                        et_message.setText(StringUtils.EMPTY_STRING)
                                        mAdapter.add(response.body()!!.data!!)
                                        scrollToBottom()
                                    }

                                    else -> {
                                        toast(response.body()!!.message)
                                    }
                                }
                            }
                        }
                    })
                } else {
                    toast(getString(R.string.validation_message))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops pushed messages from reaching this activity after it is
        // destroyed.
        FirebaseMessaging.removeChatListener()
    }
}
