/*
 * Shows the provider's booking requests and available credits, fetched when the view is created
 * and on each swipe-to-refresh, with a search box that filters the fetched list on the device.
 * loadData stores the full list in mBookingList, and updateList rebuilds the adapter from that
 * list and the current search text. setNoData then switches between the list and the empty text by
 * the adapter's item count. All the private helpers read the lateinit view, so onCreateView must
 * assign it before any of them run.
 */
package com.dramemex.provider.user_interface.fragments

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.android.user_interface.adapters.recycler_adapters.HomeBookingAdapter
import com.dramemex.provider.R
import com.dramemex.provider.models.MyBookingRequest
import com.dramemex.provider.user_interface.BaseFragment
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.MyBookingResponse

import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : BaseFragment() {
    internal lateinit var view: View
    /**
     * Unfiltered bookings from the last successful response. It is null until one arrives, and
     * updateList always filters from this copy rather than from the adapter.
     */
    var mBookingList: ArrayList<MyBookingRequest>? = null
    /**
     * Holds only the bookings that pass the current search text, so its item count drives
     * setNoData.
     */
    private var mAdapter: HomeBookingAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // When the host activity is not alive, nothing is inflated and the method returns
            // null. Any exception thrown during setup is printed and also ends in null.
            if (Helper.isActivityAlive(activity as AppCompatActivity?)) {
                view = inflater.inflate(R.layout.fragment_home, container, false)
                setUpToolbar(view)
                updateToolbarTitle(getString(R.string.home))
                setupMenu()
                initUI()
                loadData()


                // Every text change rebuilds the adapter from mBookingList against the new text,
                // so searching never sends a request. Before any successful response it shows
                // nothing.
                view.etSearch.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        updateList()
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        updateList()
                    }

                    override fun afterTextChanged(s: Editable?) {
                        updateList()
                    }
                })
                return view
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun updateList() {
        // Trimming makes a box holding only whitespace show every booking. Matching ignores case,
        // so "  spa " becomes "spa" and keeps a booking whose vServiceName is "Day Spa". A null
        // name counts as an empty string and matches no non-blank text.
        val searchText = view.etSearch.text.toString().trim()
        mAdapter?.clear()
        mBookingList?.let {
            for (p in it) {
                // if search field is empty OR service name or full name contains the search key word
                if (searchText.isNullOrBlank() || (p.vServiceName ?: "").contains(
                        searchText,
                        true
                    ) || (p.vFullName ?: "").contains(searchText, true)
                ) {
                    // add booking to filtered list
                    mAdapter?.add(p)
                }
            }
        }
    }


    private fun setupMenu() {
        view.toolbar.inflateMenu(R.menu.notification_menu)
        // The listener ignores which item was tapped, so any toolbar menu item opens the
        // notification list.
        view.toolbar.setOnMenuItemClickListener {
            UiHelper.startNotificationListActivity(mActivity)
            true
        }
    }

    // The support action bar rebuilds the toolbar's menu from the options menu, dropping the item
    // that setupMenu inflated, so the notification icon is added here as well.
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.notification_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun loadData() {
        // Without a network, no request is sent; the refresh spinner stops and the empty view
        // follows the adapter.
        if (Helper.isNetworkAvailable(mActivity)) {
            view.swipe_layout.isRefreshing = true
            WebServiceHelper.getMyBookingRequestCall().enqueue(object : Callback<MyBookingResponse> {
                override fun onFailure(call: Call<MyBookingResponse>, t: Throwable) {
                    // Once the activity is gone, the callback returns without touching any view.
                    if (!Helper.isActivityAlive(mActivity)) return
                    view.swipe_layout.isRefreshing = false
                    setNoData()
                }

                override fun onResponse(
                    call: Call<MyBookingResponse>,
                    response: Response<MyBookingResponse>
                ) {
                    if (!Helper.isActivityAlive(mActivity)) return
                    view.swipe_layout.isRefreshing = false
                    // An HTTP error, a missing body or isSuccess being false leaves the credits
                    // and mBookingList as they were, but setNoData below still runs.
                    if (response.isSuccessful && response.body() != null) {
                        if (response.body()!!.isSuccess) {
                            // Credits and bookings update on any successful body, so an empty
                            // result empties the list.
                            tv_available_credits.text =
                                response.body()!!.provider_credits
                            // A null bookings field leaves mBookingList null, so updateList shows
                            // no rows.
                            mBookingList = response.body()?.bookings
                            updateList()
                        }
                    }
                    // Runs after updateList so visibility follows the filtered count: five
                    // bookings with none matching the search text show tv_no_data.
                    setNoData()
                }
            })
        } else {
            view.swipe_layout.isRefreshing = false
            setNoData()
        }
    }


    private fun initUI() {
        // Row clicks only call the base behaviour. The view click opens the order detail screen
        // for that booking's iBookingId.
        mAdapter = object : HomeBookingAdapter(mActivity) {
            override fun onItemClick(position: Int, data: MyBookingRequest) {
                super.onItemClick(position, data)
            }

            override fun onViewClick(position: Int, data: MyBookingRequest) {
                super.onViewClick(position, data)
                UiHelper.startOrderDetailActivity(mActivity, data.iBookingId)
            }
        }
        view.rcv_home_bookings.adapter = mAdapter
        view.rcv_home_bookings.isNestedScrollingEnabled = false

        view.swipe_layout.setOnRefreshListener {
            // The displayed items are dropped before reloading. mBookingList stays until a
            // successful response replaces it.
            if (mAdapter != null) mAdapter!!.clear()
            loadData()
        }
    }

    private fun setNoData() {
        // The choice rests on the adapter, that is the filtered rows, not on how many bookings
        // were fetched.
        if (mAdapter != null && mAdapter!!.itemCount > 0) {
            view.rcv_home_bookings.visibility = View.VISIBLE
            view.tv_no_data.visibility = View.GONE
        } else {
            view.rcv_home_bookings.visibility = View.GONE
            view.tv_no_data.visibility = View.VISIBLE
        }
    }
}
