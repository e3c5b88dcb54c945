/*
 * Shows ongoing bookings from a web call in a swipe-to-refresh list, and shows a no-data text
 * instead when the list is empty. onCreateView inflates the layout, then initUI builds the adapter
 * and refresh listener, and only then loadData starts the request. That order matters because
 * loadData and its callbacks dereference the adapter with !!. Each path through loadData stops the
 * spinner and calls setNoData, which picks visibility from the adapter's item count alone. A pull
 * to refresh clears the adapter first and then reruns loadData.
 */
package com.dramemex.android.user_interface.fragments

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.android.user_interface.adapters.recycler_adapters.OngoingBookingAdapter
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

class BookingOngoingFragment : BaseFragment() {

    /**
     * Root of the inflated layout; it is assigned in onCreateView before anything reads it, and
     * every findViewById lookup here goes through it.
     */
    internal lateinit var view: View
    /**
     * Stays null until initUI creates it; setNoData treats null the same as an empty list.
     */
    private var mOngoingAdapter: OngoingBookingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        view = inflater.inflate(R.layout.fragment_bookings_list, container, false)
        initUI()
        loadData()
        return view
    }

    private fun loadData() {
        // With no network, no request is made; the spinner stops and the list and no-data views
        // follow the adapter.
        if (Helper.isNetworkAvailable(mActivity)) {

            (view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout).isRefreshing = true
            // The call is enqueued, so the callbacks below run later, after onCreateView has
            // already returned the view.
            WebServiceHelper.getOngoingBookingCall().enqueue(object : Callback<MyBookingResponse> {
                override fun onFailure(call: Call<MyBookingResponse>, t: Throwable) {
                    (view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout).isRefreshing = false
                    setNoData()
                }

                override fun onResponse(call: Call<MyBookingResponse>, response: Response<MyBookingResponse>) {
                    (view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout).isRefreshing = false
                    // Items are replaced only when the HTTP call succeeds, the body's isSuccess
                    // flag is set and bookings is non-empty; otherwise the adapter keeps what it
                    // held. For example, after a refresh has cleared the adapter, an empty
                    // bookings list leaves itemCount at 0, so setNoData shows the text.
                    if (response.isSuccessful) {
                        if (response.body()!!.isSuccess) {
                            if (response.body()!!.bookings != null && !response.body()!!.bookings!!.isEmpty()) {
                                //clear previous items
                                mOngoingAdapter!!.clear()
                                //update with new one
                                mOngoingAdapter!!.addAll(response.body()!!.bookings)
                            }
                        }
                    }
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
        mOngoingAdapter = object : OngoingBookingAdapter(mActivity) {
            // Opens the order detail screen for the tapped booking by its iBookingId, after the
            // adapter's own click handling runs.
            override fun onItemClick(position: Int, data: MyBookingRequest) {
                super.onItemClick(position, data)
                UiHelper.startOrderDetailActivity(mActivity, data.iBookingId)
            }
        }
        (view.findViewById<View>(R.id.rcv_bookings) as RecyclerView).adapter = mOngoingAdapter
        (view.findViewById<View>(R.id.rcv_bookings) as RecyclerView).isNestedScrollingEnabled = false
        (view.findViewById<View>(R.id.swipe_layout) as SwipeRefreshLayout).setOnRefreshListener {
            // Clearing before the reload means a failed or empty reload shows the no-data text
            // rather than the old bookings.
            if (mOngoingAdapter != null) {
                mOngoingAdapter!!.clear()
            }
            loadData()
        }

    }

    private fun setNoData() {
        // The list is visible only with at least one item; a null adapter counts as empty.
        if (mOngoingAdapter != null && mOngoingAdapter!!.itemCount > 0) {
            (view.findViewById<View>(R.id.rcv_bookings) as RecyclerView).visibility = View.VISIBLE
            (view.findViewById<View>(R.id.tv_no_data) as XTextView).visibility = View.GONE
        } else {
            (view.findViewById<View>(R.id.rcv_bookings) as RecyclerView).visibility = View.GONE
            (view.findViewById<View>(R.id.tv_no_data) as XTextView).visibility = View.VISIBLE
        }
    }
}
