/*
 * Fetches the subscription packages once, when the screen is created, and shows them as pages of a
 * ViewPager. The pager uses a custom page transformer, and its padding lets neighbouring pages
 * show at the sides. Pressing continue on a page opens the payment screen with the package at that
 * position of the response list. callDirectCreditPointsApi buys a package with the arguments
 * "free" and an empty string, then goes to the home screen on success.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle

import com.dramemex.provider.R
import com.dramemex.provider.models.SubscriptionPackage
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.user_interface.adapters.SubscriptionPlanAdapter
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.views.CustPagerTransformer
import com.dramemex.provider.web_services.BaseResponse
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.SubscriptionPackageResponse

import kotlinx.android.synthetic.main.activity_choose_plan.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChoosePlanActivity : BaseAppCompatActivity() {

    private lateinit var arrayPlan: ArrayList<String>
    lateinit var pagerAdapter: SubscriptionPlanAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_plan)
        init()
        loadData()
    }

    private fun loadData() {
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            // Runs only when the network is available; a transport failure just stops the progress
            // indicator, with no message.
            WebServiceHelper.subscriptionPlanCall.enqueue(object : Callback<SubscriptionPackageResponse> {
                override fun onFailure(call: Call<SubscriptionPackageResponse>, t: Throwable) {
                    stopProgress()
                }

                override fun onResponse(call: Call<SubscriptionPackageResponse>, response: Response<SubscriptionPackageResponse>) {
                    stopProgress()
                    when {
                        (response.isSuccessful && response.body()?.data != null) -> {
                            pagerAdapter = SubscriptionPlanAdapter(mActivity, response.body()?.data,
                                    object : SubscriptionPlanAdapter.SubscriptionPlanListener {
                                        override fun onContinue(position: Int) {
                                            // The position indexes the same response list that was
                                            // passed to the adapter, so each page maps to its own
                                            // package.
                                            UiHelper.startPaymentActivity(mActivity, response.body()!!.data!!.get(position))
                                        }

                                    }
                            )
                            view_pager.adapter = pagerAdapter
                            view_pager.setPageTransformer(false, CustPagerTransformer(mActivity))
                            // With clipToPadding off, the 120 px side padding leaves room for the
                            // neighbouring pages to show, and pageMargin adds an 80 px gap between
                            // them; these values are raw pixels, not dp.
                            view_pager.clipToPadding = false
                            view_pager.setPadding(120, 0, 120, 120)
                            view_pager.pageMargin = 80
                        }
                    }
                }
            })
        }
    }

    private fun callDirectCreditPointsApi(subscriptionPackage: SubscriptionPackage) {
        if (isNetworkAvailable) {
            startProgress(false)
            // The package is identified by its iCPPackageId, with "free" and an empty string as
            // the other two arguments.
            WebServiceHelper.purchaseSubscriptionPlanCall(subscriptionPackage.iCPPackageId, "free", "").enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    stopProgress()
                    // A reported success opens the home screen and then toasts the server's
                    // message. A reported failure toasts the server's message, and a non-2xx reply
                    // toasts the generic failure string.
                    if (response.isSuccessful) {
                        when {
                            response.body()!!.isSuccess -> {
                                UiHelper.startHomeActivity(mActivity)
                                toast(response.body()?.message)
                            }
                            else -> {
                                toast(response.body()?.message)
                            }
                        }
                    } else {
                        toast(getString(R.string.ws_failure))
                    }

                }
            })
        }
    }

    private fun init() {
        setUpToolbar()
        // An empty title leaves the toolbar text blank on this screen.
        updateToolbar("")
        arrayPlan = ArrayList()
        arrayPlan.add("Basic")
        arrayPlan.add("Classic")
        arrayPlan.add("Premium")
    }
}
