/*
 * Two buttons drive the screen: verify sends the trimmed code and, when the server accepts it,
 * stores the returned user and opens home; resend asks for a new code and shows the reply's
 * message. Both calls are skipped when no network is reported, and each shows progress that both
 * of its callbacks stop.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle

import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.BaseResponse
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.UserResponse

import kotlinx.android.synthetic.main.activity_verify_mobile.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Verifies the mobile number with the code the server sent; the code can be sent again.
 */
class VerifyMobileActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_mobile)
        setUpToolbar()
        updateToolbar(getString(R.string.verify_mobile))
        // btn_verify, btn_resend and et_otp are the layout's views, reached through Kotlin
        // synthetic properties.
        btn_verify.setOnClickListener { verifyCode() }
        btn_resend.setOnClickListener { resendCode() }
    }

    private fun verifyCode() {
        // Trimmed so a code typed with surrounding spaces is sent without them.
        val code = et_otp.text.toString().trim()
        // A code StringUtils rejects only shows the hint; no request is made.
        if (!StringUtils.isValid(code)) {
            toast(getString(R.string.validation_otp))
            return
        }
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            WebServiceHelper.getVerifyOTPCall(code).enqueue(object : Callback<UserResponse> {
                override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                    stopProgress()
                    if (response.isSuccessful) {
                        if (response.body()!!.isSuccess) {
                            Helper.setUser(response.body()!!.user)
                            // Home is started, but this screen is not finished here.
                            UiHelper.startHomeActivity(mActivity)
                        } else {
                            // A refused code leaves the user here to retry or resend.
                            toast(response.body()!!.message)
                        }
                    } else {
                        toast(getString(R.string.ws_failure))
                    }
                }
            })
        }
    }

    private fun resendCode() {
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            // Resend has no validation step, unlike verify.
            WebServiceHelper.getResentOTPCall().enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    stopProgress()
                    // An HTTP success shows the server's message even if its status is a failure;
                    // otherwise the generic failure text is shown.
                    toast(if (response.isSuccessful) response.body()!!.message else getString(R.string.ws_failure))
                }
            })
        }
    }
}
