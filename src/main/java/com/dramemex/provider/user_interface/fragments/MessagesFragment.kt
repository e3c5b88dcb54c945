/*
 * Shows the provider's message list, loading it when the view is created and on every
 * swipe-to-refresh, and opens the chat screen for a row's booking when it is tapped. onCreateView
 * runs setupMenu, setAdapter and loadData in that order. loadData fills the adapter from the
 * response, then setNoData shows either the list or the empty text by the adapter's item count.
 * The adapter is the only store of messages, so clearing it on refresh drops them until the next
 * response fills it.
 */
package com.dramemex.provider.user_interface.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.provider.R
import com.dramemex.provider.models.MessageData
import com.dramemex.provider.user_interface.BaseFragment
import com.dramemex.provider.user_interface.adapters.recycler_adapters.MessagesAdapter
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.MessagesResponse

import kotlinx.android.synthetic.main.fragment_messages.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MessagesFragment : BaseFragment() {
    internal lateinit var view: View
    /**
     * Assigned in setAdapter, which must run before loadData: the no-network branch calls
     * setNoData at once, and reading this lateinit before assignment throws.
     */
    lateinit var mAdapter: MessagesAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = inflater.inflate(R.layout.fragment_messages, container, false)
        setUpToolbar(view)
        updateToolbarTitle(getString(R.string.message))
        setupMenu()
        setAdapter()
        loadData()
        return view
    }

    private fun setupMenu() {
        view.toolbar.inflateMenu(R.menu.notification_menu)
        view.toolbar.setOnMenuItemClickListener {
            UiHelper.startNotificationListActivity(mActivity)
            true
        }
    }

    // setting visibility of Recycler view according to items count
    private fun setNoData() {
        if (mAdapter != null && mAdapter.itemCount > 0) {
            view.rcv_messages.visibility = View.VISIBLE
            view.tv_no_data.visibility = View.GONE
        } else {
            view.rcv_messages.visibility = View.GONE
            view.tv_no_data.visibility = View.VISIBLE
        }
    }

    private fun loadData() {
        if (Helper.isNetworkAvailable(mActivity)) {
            view.swipe_layout.isRefreshing = true
            WebServiceHelper.getMessagesCall().enqueue(object : Callback<MessagesResponse> {
                override fun onFailure(call: Call<MessagesResponse>, t: Throwable) {
                    view.swipe_layout.isRefreshing = false
                    setNoData()
                }

                override fun onResponse(
                    call: Call<MessagesResponse>,
                    response: Response<MessagesResponse>
                ) {
                    view.swipe_layout.isRefreshing = false
                    if (response.isSuccessful) {
                        // A null or empty messages list leaves the adapter untouched. After a
                        // swipe the adapter was already cleared, so the empty text appears; on
                        // first load it was still empty.
                        if (!response.body()!!.messages.isNullOrEmpty()) {
                            mAdapter.clear()
                            // Clearing first makes a reload replace the rows rather than append to
                            // them.
                            mAdapter.addAll(response.body()!!.messages)
                        }
                    }
                    setNoData()
                }
            })
        } else {
            view.swipe_layout.isRefreshing = false
            setNoData()
        }
    }

    private fun setAdapter() {
        // Registered before mAdapter is assigned. The lambda reads mAdapter only when a swipe
        // happens, by which time setAdapter has finished.
        view.swipe_layout.setOnRefreshListener {
            if (mAdapter != null) mAdapter.clear()
            loadData()
        }

        mAdapter = object : MessagesAdapter(mActivity) {
            override fun onItemClick(position: Int, data: MessageData) {
                super.onItemClick(position, data)
                // Opens the chat for the booking id carried by the tapped message.
                UiHelper.startChatDetailActivity(mActivity, data.iBookingId)

            }
        }
        view.rcv_messages.adapter = mAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        // Adds the notification item to the options menu as well as to the toolbar menu inflated
        // in setupMenu.
        inflater!!.inflate(R.menu.notification_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
