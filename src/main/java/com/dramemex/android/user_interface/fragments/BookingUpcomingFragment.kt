/*
 * Shows a pull-to-refresh list of upcoming bookings fetched from a web service. onCreateView
 * inflates the layout, then runs initUI before loadData, because loadData's callbacks dereference
 * the adapter with !! and so need it to exist. loadData turns the refresh spinner on and enqueues
 * the request. Every outcome turns the spinner off and calls setNoData, which shows either the
 * list or a no-data label depending on the adapter's item count. Tapping a row opens that
 * booking's detail screen by its id.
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

import com.dramemex.android.user_interface.adapters.recycler_adapters.UpcomingBookingAdapter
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

class BookingUpcomingFragment : BaseFragment() {
    /**
     * Assigned in initUI; it stays null only until then.
     */
    private var mUpcomingAdapter: UpcomingBookingAdapter? = null
    /**
     * Root of the inflated layout that every findViewById goes through; reading it before
     * onCreateView assigns it throws UninitializedPropertyAccessException.
     */
    internal lateinit var view: View
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts in to options-menu callbacks, though onCreateOptionsMenu adds nothing beyond the
        // superclass.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        this.view = inflater.inflate(R.layout.fragment_bookings_list, container, false)
        initUI()
        loadData()
        return this.view
    }

    private fun loadData() {
        // Without network no request is made; the spinner stops and the empty-state views follow
        // the adapter.
        if (Helper.isNetworkAvailable(mActivity)) {
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = true
            // Retrofit's enqueue runs the call off the main thread and by default delivers these
            // callbacks on the Android main thread, where the view changes below are made.
            WebServiceHelper.getUpcomingBookingCall().enqueue(object : Callback<MyBookingResponse> {
                override fun onFailure(call: Call<MyBookingResponse>, t: Throwable) {
                    view.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
                    // A failure leaves any rows the adapter already had, so setNoData still shows
                    // the list if it is non-empty.
                    setNoData()

                }

                override fun onResponse(
                        call: Call<MyBookingResponse>,
                        response: Response<MyBookingResponse>
                ) {
                    view.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false

                    // Rows are replaced only for an HTTP-successful response whose body reports
                    // success and carries a non-empty booking list; an empty list leaves the
                    // adapter as it was.
                    if (response.isSuccessful) {
                        // A successful response with a null body throws here.
                        if (response.body()!!.isSuccess) {
                            if (response.body()!!.bookings != null && !response.body()!!.bookings!!.isEmpty()) {
                                mUpcomingAdapter!!.clear()
                                mUpcomingAdapter!!.addAll(response.body()!!.bookings)
                            }
                        }

                    }
                    // Runs for every response, matched or not, so the visibility always tracks the
                    // adapter.
                    setNoData()

                }
            })
        } else {
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).isRefreshing = false
            setNoData()
        }


    }

    private fun initUI() {
        // The anonymous subclass keeps the base click handling, then opens the detail screen.
        mUpcomingAdapter = object : UpcomingBookingAdapter(mActivity) {
            override fun onItemClick(position: Int, data: MyBookingRequest) {
                super.onItemClick(position, data)
                UiHelper.startOrderDetailActivity(mActivity, data.iBookingId)
            }
        }
        view.findViewById<RecyclerView>(R.id.rcv_bookings).adapter = mUpcomingAdapter
        view.findViewById<RecyclerView>(R.id.rcv_bookings).isNestedScrollingEnabled = false
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_layout).setOnRefreshListener(object :
                SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Clearing first means a refresh that fails or returns nothing ends with no rows
                // and the no-data label.
                if (mUpcomingAdapter != null) mUpcomingAdapter!!.clear()
                loadData()
            }
        })
    }

    private fun setNoData() {
        // A missing adapter counts as empty.
        if (mUpcomingAdapter == null || mUpcomingAdapter!!.itemCount <= 0) {
            view.findViewById<RecyclerView>(R.id.rcv_bookings).visibility = View.GONE
            view.findViewById<XTextView>(R.id.tv_no_data).visibility = View.VISIBLE
        } else {
            view.findViewById<RecyclerView>(R.id.rcv_bookings).visibility = View.VISIBLE
            view.findViewById<XTextView>(R.id.tv_no_data).visibility = View.GONE
        }
    }
}
