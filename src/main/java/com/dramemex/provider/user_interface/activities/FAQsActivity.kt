/*
 * Shows a list of FAQs that is loaded once when the screen opens. onCreate sets the toolbar,
 * attaches an FAQsAdapter to the recycler view, and then requests the FAQs through
 * WebServiceHelper. The adapter must exist before loadData runs, because the callback writes into
 * it. A successful reply with a non-empty list replaces the adapter's contents, while an empty or
 * null list leaves them as they were. A body reporting failure toasts its message, and a non-2xx
 * reply or transport error toasts a generic failure.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import com.dramemex.android.user_interface.adapters.recycler_adapters.FAQsAdapter
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.FAQsResponse
import kotlinx.android.synthetic.main.activity_faqs.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FAQsActivity : BaseAppCompatActivity() {
    /**
     * Set by setAdapter and filled by the FAQs callback; it stays null until onCreate has run
     * setAdapter.
     */
    private var mAdapter: FAQsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faqs)
        init()
        setAdapter()
        loadData()
    }

    private fun setAdapter() {
        mAdapter = FAQsAdapter(mActivity)
        rcv_faqs.adapter = mAdapter
        // Keeps the recycler view out of nested scrolling.
        rcv_faqs.isNestedScrollingEnabled = false
    }

    private fun init() {
        setUpToolbar(false)
        updateToolbar(getString(R.string.faqs))
    }

    private fun loadData() {
        // With no network no request is made and the list stays empty.
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            WebServiceHelper.FAQsCall.enqueue(
                    object : Callback<FAQsResponse> {
                        override fun onResponse(
                                call: Call<FAQsResponse>,
                                response: Response<FAQsResponse>
                        ) {
                            stopProgress()
                            if (response.isSuccessful) {
                                if (response.body()!!.isSuccess) {
                                    if (response.body()!!.data != null && !response.body()!!.data!!.isEmpty()) {
                                        mAdapter!!.clear()
                                        mAdapter!!.addAll(response.body()!!.data)
                                    }
                                } else {
                                    toast(response.body()!!.message)
                                }
                            } else {
                                toast(getString(R.string.ws_failure))
                            }
                        }

                        override fun onFailure(call: Call<FAQsResponse>, t: Throwable) {
                            stopProgress()
                            toast(getString(R.string.ws_failure))
                        }
                    }
            )
        }
    }

}
