/*
 * Shows one content page, chosen by the title passed in the starting intent. The title is compared
 * with string resources, and the match selects an AppConstants page type that is fetched through
 * WebServiceHelper. The returned page's description is parsed as HTML into the content text view.
 * The same title is also shown in the toolbar.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import android.text.Html
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.PageResponse
import kotlinx.android.synthetic.main.activity_cms.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GeneralsCAMSActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cms)
        init()
    }

    private fun init() {
        setUpToolbar(false)
        // The title is null if the extra is absent; then no branch matches and no page is
        // requested.
        val title = intent.getStringExtra(AppConstants.EXTRA_KEY_TITLE)

        // Matching is against localized strings, so the caller must pass the exact text of one of
        // these resources; any other title loads nothing.
        when (title) {
            getString(R.string.how_it_works) -> getGeneralPage(AppConstants.CMS_HOW_IT_WORKS)
            getString(R.string.terms_and_conditions) -> getGeneralPage(AppConstants.CMS_TERMS_CONDITION)
            getString(R.string.faqs) -> getGeneralPage(AppConstants.CMS_PRIVACY_POLICY)
            getString(R.string.knowledge_center) -> getGeneralPage(AppConstants.CMS_KNOWLEDGE)
        }
        updateToolbar(title)

    }
    private fun getGeneralPage(type: String) {
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            WebServiceHelper.getPageCall(type).enqueue(object : Callback<PageResponse> {
                override fun onResponse(
                    call: Call<PageResponse>,
                    response: Response<PageResponse>
                ) {
                    stopProgress()
                    // A non-2xx reply or a body reporting failure leaves the content unchanged and
                    // shows no message.
                    if (response.isSuccessful) {
                        if (response.body()!!.isSuccess) {
                            val page = response.body()!!.page
                            tv_content.text = Html.fromHtml(page!!.tDescription)
                        }
                    }

                }

                override fun onFailure(call: Call<PageResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }
            })

        }
    }
}
