/*
 * Requests a password reset for an entered email. The reset button checks the network, validates
 * the email, and then posts it through WebServiceHelper while a progress indicator shows. If the
 * reply is successful and its body reports success, the server message is toasted and the screen
 * closes. If the body reports failure, its message is toasted and the screen stays open. A non-2xx
 * reply or transport error toasts a generic failure.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.web_services.BaseResponse
import com.dramemex.provider.web_services.WebServiceHelper
import kotlinx.android.synthetic.main.forgot_password_layout.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.forgot_password_layout)

        setUpToolbar(false)
        updateToolbar(getString(R.string.forgotpassword))

        btn_reset.setOnClickListener {
            // The network is checked before validation, so with no network an invalid email gets
            // no validation toast from this code.
            if (Helper.isNetworkAvailable(mActivity)) {
                if (isValid()) {
                    startProgress(false)
                    WebServiceHelper.getForgotPasswordCall(et_email.text.toString()).enqueue(object : Callback<BaseResponse> {
                        override fun onResponse(
                            call: Call<BaseResponse>,
                            response: Response<BaseResponse>
                        ) {
                            // Progress is cleared before branching, so every reply hides the
                            // indicator.
                            stopProgress()
                            if (response.isSuccessful) {
                                if (response.body()!!.isSuccess) {
                                    toast(response.body()!!.message)
                                    finish()
                                } else
                                    toast(response.body()!!.message)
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
     * Only the email is checked; StringUtils.isValid decides what counts as valid.
     */
    private fun isValid(): Boolean {
        if (!StringUtils.isValid(et_email.text.toString())) {
            toast(getString(R.string.validation_email))
            return false
        }
        return true
    }
}
