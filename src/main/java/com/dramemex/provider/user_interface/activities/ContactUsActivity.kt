/*
 * Lets the user send a support message. The email field is pre-filled from the stored user.
 * Pressing send checks both fields, hides the keyboard, and posts the email and issue text through
 * WebServiceHelper while a progress indicator shows. If the reply is successful and its body
 * reports success, the server message is toasted and the screen closes. If the body reports
 * failure, its message is toasted and the screen stays open for another try. A non-2xx reply or a
 * transport error toasts a generic failure string.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.web_services.BaseResponse
import com.dramemex.provider.web_services.WebServiceHelper
import kotlinx.android.synthetic.main.activity_contact_us.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactUsActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)
        init()
    }

    private fun init() {
        setUpToolbar(false)
        updateToolbar(getString(R.string.contact_us))
        // Needs a stored user: the !! throws if Helper.getUser() returns null, so this screen can
        // only open after a user has been saved.
        et_email.setText(Helper.getUser()!!.vEmail)
        btn_send.setOnClickListener {
            if (isValid()) {
                Helper.hideKeyboard(mActivity)
                // With no network nothing is sent, and this code shows no message even though
                // validation has already passed.
                if (Helper.isNetworkAvailable(mActivity)) {
                    startProgress(false)
                    WebServiceHelper.getContactUsCall(
                            et_email.text.toString(),
                            et_describe_issue.text.toString()
                    ).enqueue(object : Callback<BaseResponse> {
                        override fun onResponse(
                                call: Call<BaseResponse>,
                                response: Response<BaseResponse>
                        ) {
                            // Both callbacks stop progress first, so the indicator is cleared
                            // whatever the outcome.
                            stopProgress()
                            if (response.isSuccessful) {
                                if (response.body()!!.isSuccess) {
                                    toast(response.body()!!.message)
                                    finish()
                                } else {
                                    toast(response.body()!!.message)
                                }
                            } else {
                                toast(getString(R.string.ws_failure))
                            }
                        }

                        override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                            stopProgress()
                            toast(getString(R.string.ws_failure))
                        }
                    })
                }
            }
        }
    }

    /**
     * Fields are checked in order and the check stops at the first failure, so a failing email
     * toasts only the email message even if the issue text would also fail.
     */
    private fun isValid(): Boolean {
        if (!StringUtils.isValid(et_email.text.toString())) {
            toast(getString(R.string.validation_email))
            return false
        }
        if (!StringUtils.isValid(et_describe_issue.text.toString())) {
            toast(getString(R.string.validation_describe_issue))
            return false
        }
        return true
    }
}
