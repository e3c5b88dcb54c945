/*
 * First sign-up step: collects full name, email, phone and password, checks them in order, and
 * stores them in the app-wide sign-up data before opening step two. The login button goes to the
 * screen shown after the splash instead.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import com.dramemex.provider.App
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import kotlinx.android.synthetic.main.activity_sign_up1.*

class SignUpStep1Activity : BaseAppCompatActivity() {


    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up1)

        init()
        setListener()
    }

    private fun init() {
        setUpToolbar()
        updateToolbar("")
    }

    private fun setListener() {
        btn_login.setOnClickListener {
            UiHelper.startAfterSplash(mActivity)
        }

        btn_next.setOnClickListener {
            // Fetches the shared sign-up object before validating. The fields are written and the
            // object is stored back in App.signupData only when every check passes, so step two
            // reads the same object.
            val signupData = App.appInstance!!.getSignupData()
            if (isValid()) {
                signupData.vFullName = et_first_name.text.toString()
                signupData.vEmail = et_email.text.toString()
                signupData.vPhone = et_phone.text.toString()
                signupData.vPassword = et_password.text.toString()
                App.signupData = signupData
                UiHelper.startSignUpStep2Activity(mActivity)
            }
        }
    }

    // Checks fields in screen order and stops at the first failure, each with its own toast: name,
    // email present then well-formed after trimming, phone, password, confirmation, then the
    // match. The confirmation is only compared, never saved.
    private fun isValid(): Boolean {
        if (!StringUtils.isValid(et_first_name.text.toString())) {
            toast(getString(R.string.validation_fullname))
            return false
        } else if (!StringUtils.isValid(et_email.text.toString())) {
            toast(getString(R.string.validation_email))
            return false
        } else if (!StringUtils.isValidEmail(et_email.text.toString().trim())) {
            toast(getString(R.string.validation_email))
            return false
        } else if (!StringUtils.isValid(et_phone.text.toString())) {
            toast(getString(R.string.validation_phone))
            return false
        } else if (!StringUtils.isValid(et_password.text.toString())) {
            toast(getString(R.string.validation_password))
            return false
        } else if (!StringUtils.isValid(et_confirm_password.text.toString())) {
            toast(getString(R.string.validation_cpassword))
            return false
        } else if (!StringUtils.equals(et_password.text.toString(), et_confirm_password.text.toString())) {
            toast(getString(R.string.validation_password_mismatched))
            return false
        }
        return true
    }
}
