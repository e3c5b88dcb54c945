/*
 * Screen that shows the stored user's bank name, bank code and account number and saves edits to
 * the server. On save, the keyboard is hidden, the network is checked, and then the fields are
 * validated. Only when all three steps pass does it send an asynchronous request under a
 * non-cancelable progress dialog. A successful reply replaces the stored user and closes the
 * screen, while every other outcome shows a toast and leaves the screen open.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View

import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.views.XEditText
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.UserResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BankDetailActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_detail)

        init()
        setListener()
    }

    private fun init() {
        setUpToolbar()
        updateToolbar(getString(R.string.bank_detail))

        // The user may be null, in which case each field is given null.
        val user = Helper.getUser()
        (findViewById<View>(R.id.et_bank_name) as XEditText).setText(user?.bankName)
        (findViewById<View>(R.id.et_bank_code) as XEditText).setText(user?.bankCode)
        (findViewById<View>(R.id.et_account_no) as XEditText).setText(user?.accountNo)
    }

    private fun setListener() {
        (findViewById<View>(R.id.btn_save) as CardView).setOnClickListener {
            Helper.hideKeyboard(mActivity)
            // Because of short-circuiting, validation and its toasts only run when the network is
            // available.
            if (Helper.isNetworkAvailable(mActivity) && isValid) {
                startProgress(false)
                val bankName = (findViewById<View>(R.id.et_bank_name) as XEditText).text.toString()
                val bankCode = (findViewById<View>(R.id.et_bank_code) as XEditText).text.toString()
                val accountNo = (findViewById<View>(R.id.et_account_no) as XEditText).text.toString()

                // The request runs asynchronously, so the click handler returns at once and the
                // result arrives in one of the two callbacks.
                WebServiceHelper.addBankDetailCall(bankName, bankCode, accountNo).enqueue(object : Callback<UserResponse> {
                    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                        // Each callback path calls stopProgress first, so the dialog opened above
                        // is dismissed however the request ends.
                        stopProgress()
                        toast(getString(R.string.ws_failure))
                    }

                    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                        stopProgress()
                        // An HTTP success can still carry an application-level failure, which is
                        // checked next through isSuccess.
                        if (response.isSuccessful) {
                            if (response.body()!!.isSuccess) {
                                toast(response.body()!!.message)
                                val user = response.body()!!.user
                                // Storing the returned user means the next init shows the saved
                                // values.
                                Helper.setUser(user)

                                finish()

                            } else {
                                toast(response.body()!!.message)
                            }
                        } else {
                            toast(getString(R.string.ws_failure))
                        }
                    }
                })
            }
        }
    }

    /**
     * The fields are checked in order and the check stops at the first failure, so only one toast
     * appears. For example, an empty bank name and an empty bank code produce only the bank name
     * message.
     */
    val isValid: Boolean
        get() {
            if (!StringUtils.isValid((findViewById<View>(R.id.et_bank_name) as XEditText).text.toString())) {
                toast(getString(R.string.validation_bank_name))
                return false
            } else if (!StringUtils.isValid((findViewById<View>(R.id.et_bank_code) as XEditText).text.toString())) {
                toast(getString(R.string.validation_bank_code))
                return false
            } else if (!StringUtils.isValid((findViewById<View>(R.id.et_account_no) as XEditText).text.toString())) {
                toast(getString(R.string.validation_account_no))
                return false
            }
            return true
        }
}
