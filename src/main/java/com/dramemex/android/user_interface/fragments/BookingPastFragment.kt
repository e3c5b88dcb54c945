/*
 * Lists completed bookings in a swipe-to-refresh RecyclerView, and falls back to a no-data text
 * when the adapter holds nothing. onCreateView inflates the shared bookings layout, then initUI
 * wires the adapter, the item click and the refresh listener. Only after that does loadData
 * enqueue the completed-bookings request. The failure callback, the response callback and the
 * offline branch each stop the spinner and hand off to setNoData, so visibility is recomputed from
 * the adapter after each load attempt.
 */
package com.dramemex.android.user_interface.fragments

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.android.user_interface.adapters.recycler_adapters.PastBookingAdapter
import com.dramemex.provider.R
import com.dramemex.provider.models.MyBookingRequest
import com.dramemex.provider.user_interface.BaseFragment
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.views.XTextView
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.MyBookingResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookingPastFragment : BaseFragment() {
    /**
     * Inflated root; it is lateinit, so initUI, loadData and setNoData may only run after
     * onCreateView assigns it.
     */
    internal lateinit var view: View
    private var mPastAdapter: PastBookingAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks for options-menu callbacks; the onCreateOptionsMenu override below only delegates
        // to the superclass and adds no items.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        view = inflater.inflate(R.layout.fragment_bookings_list, container, false)

        initUI()
        loadData()
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun loadData() {
        // Without a network connection the call is skipped entirely; the spinner stops and the
        // visibility follows the adapter.
        if (Helper.isNetworkAvailable(mActivity)) {
            (view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout).isRefreshing = true
            // The call is asynchronous: the spinner is switched on just above and turned off in
            // whichever callback fires.
            WebServiceHelper.getCompletedBookingCall().enqueue(object : Callback<MyBookingResponse> {
                override fun onFailure(call: Call<MyBookingResponse>, t: Throwable) {
                    (view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout).isRefreshing = false
                    setNoData()
                }

                override fun onResponse(call: Call<MyBookingResponse>, response: Response<MyBookingResponse>) {
                    (view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout).isRefreshing = false
                    if (response.isSuccessful) {
                        if (response.body()!!.isSuccess) {
                            // A null or empty bookings list leaves the adapter untouched, so a
                            // refresh that cleared it ends at zero items and the no-data text. A
                            // non-empty list replaces the contents wholesale, for example 5 old
                            // rows become the 2 returned.
                            if (response.body()!!.bookings != null && !response.body()!!.bookings!!.isEmpty()) {
                                //clear previous items
                                mPastAdapter!!.clear()
                                //update with new one
                                mPastAdapter!!.addAll(response.body()!!.bookings)
                            }
                        }
                    }
                    // This runs on every response, including HTTP errors and isSuccess false, so
                    // the views match whatever the adapter now holds.
                    setNoData()
                }
            })
        } else {
            (view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout).isRefreshing = false
            setNoData()
        }
    }

    private fun initUI() {
        //setting bookings adapter
        mPastAdapter = object : PastBookingAdapter(mActivity) {
            // Tapping a row opens the order detail activity for that booking's iBookingId.
            override fun onItemClick(position: Int, data: MyBookingRequest) {
                super.onItemClick(position, data)
                UiHelper.startOrderDetailActivity(mActivity, data.iBookingId)
            }
        }
        (view.findViewById<View>(R.id.rcv_bookings) as RecyclerView).adapter = mPastAdapter
        (view.findViewById<View>(R.id.rcv_bookings) as RecyclerView).isNestedScrollingEnabled = false
        (view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout).setOnRefreshListener {
            // Emptying the adapter first keeps stale rows from staying visible if the reload fails
            // or returns nothing.
            if (mPastAdapter != null) {
                mPastAdapter!!.clear()
            }
            loadData()
        }

    }

    private fun setNoData() {
        // Both branches set both views, so afterwards exactly one of the list and the no-data text
        // is visible.
        if (mPastAdapter != null && mPastAdapter!!.itemCount > 0) {
            (view.findViewById<View>(R.id.rcv_bookings) as RecyclerView).visibility = View.VISIBLE
            (view.findViewById<View>(R.id.tv_no_data) as XTextView).visibility = View.GONE
        } else {

            (view.findViewById<View>(R.id.rcv_bookings) as RecyclerView).visibility = View.GONE
            (view.findViewById<View>(R.id.tv_no_data) as XTextView).visibility = View.VISIBLE
        }
    }
}
