/*
 * A tap reads every profile field from the screen and sends them, with the chosen category, the
 * services and the picked image path, in one update call. Progress shows until the reply arrives.
 */
package com.dramemex.provider.user_interface.activities

import android.view.View

import com.dramemex.provider.R
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.views.XEditText
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.UserResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Saves the edited profile: on success the returned user is stored and the screen closes.
 */
class SaveClickListener(private val activity: EditProfileActivity) : View.OnClickListener {

    /**
     * Reads the field's current text at click time, so each save sends what is on screen.
     */
    private fun text(id: Int) = activity.findViewById<XEditText>(id).text.toString()

    override fun onClick(view: View?) {
        // When either check fails nothing is sent; isValid is not run when there is no network.
        if (Helper.isNetworkAvailable(activity) && activity.isValid()) {
            activity.startProgress(false)
            // category and serviceIds must already be set, or the !! throws before any request is
            // made.
            WebServiceHelper.updateProfileCall(text(R.id.et_fullname), text(R.id.et_email), text(R.id.et_phone),
                    activity.category!!.iCategoryId!!, text(R.id.et_business_name), text(R.id.et_company_introduction),
                    text(R.id.et_company_website), text(R.id.et_facebook), text(R.id.et_preview_project),
                    text(R.id.et_exp_year), text(R.id.et_exp_month), activity.serviceIds!!, text(R.id.et_locality),
                    text(R.id.et_min_payable), text(R.id.et_max_payable), activity.imagePath)
                    .enqueue(object : Callback<UserResponse> {
                        override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                            activity.stopProgress()
                            activity.toast(activity.getString(R.string.ws_failure))
                        }

                        override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                            activity.stopProgress()
                            if (response.isSuccessful) {
                                // The server's message is shown whether it accepted the update or
                                // not; only acceptance closes the screen.
                                activity.toast(response.body()!!.message)
                                if (response.body()!!.isSuccess) {
                                    // Stores the returned user before finishing, so the saved
                                    // profile replaces the old one.
                                    Helper.setUser(response.body()!!.user)
                                    activity.finish()
                                }
                            } else {
                                activity.toast(activity.getString(R.string.ws_failure))
                            }
                        }
                    })
        }
    }
}
