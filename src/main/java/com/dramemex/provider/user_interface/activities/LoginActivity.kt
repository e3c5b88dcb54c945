/*
 * Signs a user in from the email and password fields and sends them on according to the server's
 * answer. A login button click checks the network, hides the keyboard and validates both fields,
 * and only then queues the login call. The callback stores the returned user. It then opens the
 * home screen when the user's mobile number is verified, and the mobile verification screen
 * otherwise. The other two buttons open the forgot-password and sign-up screens.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.UserResponse
import kotlinx.android.synthetic.main.activity_login.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        init()
        setListener()
    }

    private fun init() {
        setUpToolbar()
        updateToolbar("")

    }

    private fun setListener() {
        btn_forgot_password.setOnClickListener {
            UiHelper.startForgotPasswordActivity(mActivity)
        }

        btn_signup.setOnClickListener {
            UiHelper.startSignUpStep1Activity(mActivity)
        }

        btn_login.setOnClickListener {
            // With no network the click does nothing more in this method: no validation, no call.
            if (Helper.isNetworkAvailable(mActivity)) {
                Helper.hideKeyboard(mActivity)

                if (isValid()) {
                    callLoginApi()
                }
            }
        }

    }

    private fun callLoginApi() {
        // Progress starts before the request is queued, and both callbacks stop it first, so every
        // outcome hides it.
        startProgress(false)
        WebServiceHelper.getLoginCall(et_email.text.toString(), et_password.text.toString()).enqueue(
            object : Callback<UserResponse> {
                override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                    stopProgress()

                    // A non-2xx status only stops the progress; no message is shown for it.
                    if (response.isSuccessful) {

                        // isSuccess is the server's own flag inside a 2xx body; when it is false,
                        // the server's message is toasted and the user stays here.
                        if (response.body()!!.isSuccess) {
                            // set user
                            Helper.setUser(response.body()!!.user)
                            // The user is stored before routing, so the next screen can read it
                            // through Helper.
                            if (response.body()!!.user.isMobileVerify()) {
                                //if user verified his/her mobile
                                UiHelper.startHomeActivity(mActivity)
                            } else {
                                //if user not verified his/her mobile
                                UiHelper.startVerifyMobileActivity(mActivity)
                            }
                        } else {
                            //if user not valid show error
                            toast(response.body()!!.message)
                        }

                    }
                }
            }
        )
    }

    /**
     * The email is checked before the password, so only the first failing field's message appears;
     * StringUtils.isValid decides what counts as valid.
     */
    private fun isValid(): Boolean {
        if (!StringUtils.isValid(et_email.text.toString())) {
            toast(getString(R.string.validation_email))
            return false
        }

        if (!StringUtils.isValid(et_password.text.toString())) {
            toast(getString(R.string.validation_password))
            return false
        }

        return true
    }


}
