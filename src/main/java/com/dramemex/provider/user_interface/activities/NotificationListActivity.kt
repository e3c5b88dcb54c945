/*
 * Lists the user's notifications, reloads them on pull-to-refresh and lets the user clear them
 * all. loadData fills the shared adapter, then setNoData switches between the list and the empty
 * text and invalidates the menu, so onCreateOptionsMenu decides again whether delete is visible.
 * onCreate builds the adapter before the first load, because a response is applied only while
 * mAdapter is non-null. Tapping an item opens the order detail for its booking id. Confirming
 * delete clears the server side first and the local list only after success.
 */
package com.dramemex.provider.user_interface.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.dramemex.provider.R
import com.dramemex.provider.models.NotificationData
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.user_interface.adapters.recycler_adapters.NotificationsAdapter
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.NotificationsResponse
import com.dramemex.provider.web_services.BaseResponse
import kotlinx.android.synthetic.main.activity_notification.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationListActivity : BaseAppCompatActivity() {
    /**
     * Stays null until setAdapter runs, and loadData skips filling it while it is null.
     */
    var mAdapter: NotificationsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        init()
        setAdapter()
        loadData()
    }

    private fun loadData() {

        if (Helper.isNetworkAvailable(mActivity)) {
            // The spinner also shows for the first load, not only for a pull, and every branch
            // below turns it off.
            swipe_layout.isRefreshing=true

            WebServiceHelper.getNotificationListCall().enqueue(object : Callback<NotificationsResponse> {
                override fun onFailure(call: Call<NotificationsResponse>, t: Throwable) {
                    swipe_layout.isRefreshing=false
                    setNoData()
                }

                override fun onResponse(call: Call<NotificationsResponse>, response: Response<NotificationsResponse>) {
                    swipe_layout.isRefreshing=false
                    if (response.isSuccessful) {

                        // A null list keeps the current items, but after a pull the adapter is
                        // already empty, so the empty text appears.
                        if (null != response.body()?.notifications && null != mAdapter) {
                            mAdapter?.clear()
                            mAdapter?.addAll(response.body()?.notifications)
                        }

                    }
                    // Runs after every response, successful or not, so the visibility always
                    // matches the adapter count.
                    setNoData()
                }
            })

        } else {
            swipe_layout.isRefreshing=false
            setNoData()
        }
    }

    private fun setAdapter() {
        // The anonymous subclass calls super to keep the base click handling, then adds
        // navigation.
        mAdapter = object : NotificationsAdapter(mActivity) {

            override fun onItemClick(position: Int, data: NotificationData) {
                super.onItemClick(position, data)
                UiHelper.startOrderDetailActivity(mActivity, data.bookingId.toString())
            }

        }

        rcv_notifications.adapter = mAdapter
        rcv_notifications.isNestedScrollingEnabled = false

        swipe_layout.setOnRefreshListener {
            // The list is cleared before reloading, so a failed refresh ends on the empty text
            // instead of old items.
            mAdapter?.clear()
            loadData()
        }
    }

    fun setNoData() {


        // Both branches invalidate the menu, so the delete item follows the count: 0 items hides
        // it and 3 items show it.
        if (null != mAdapter && mAdapter!!.itemCount > 0) {
            rcv_notifications.visibility = View.VISIBLE
            tv_no_data.visibility = View.GONE
            invalidateOptionsMenu()
        } else {
            rcv_notifications.visibility = View.GONE
            tv_no_data.visibility = View.VISIBLE
            invalidateOptionsMenu()
        }
    }

    private fun init() {
        setUpToolbar()
        updateToolbar(getString(R.string.notification))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_delete, menu)

        // This is evaluated again on each rebuild that setNoData triggers.
        menu?.findItem(R.id.action_delete)?.isVisible = null != mAdapter && mAdapter!!.itemCount > 0
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.action_delete) {
            // The server call runs only after the user confirms; the dialog is dismissed before
            // progress is shown.
            UiHelper.showConfirmationDialog(mActivity, getString(R.string.confirm_delete_notification), DialogInterface.OnClickListener { dialog, pos ->
                dialog?.dismiss()

                startProgress(false)
                WebServiceHelper.clearAllNotifications().enqueue(object : Callback<BaseResponse> {
                    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                        stopProgress()
                        toast(getString(R.string.ws_failure))
                    }

                    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                        stopProgress()

                        if (response.isSuccessful) {
                            if (response.body()!!.isSuccess) {
                                // The local list is cleared only when the server reports success;
                                // if the server refuses, the items stay and its message is
                                // toasted.
                                mAdapter?.clear()
                                setNoData()
                            } else {
                                toast(response.body()!!.message)
                            }
                        } else {
                            toast(getString(R.string.ws_failure))
                        }
                    }
                })

            })
        }
        return super.onOptionsItemSelected(item)
    }

}
