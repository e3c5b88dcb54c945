/*
 * Lets the user pay for a subscription package that arrives in the launching intent, through the
 * Rave checkout, then confirms and records the purchase with the backend. The continue button
 * opens the checkout with a new reference kept in txRef. The result comes back through
 * onActivityResult, which on success passes txRef and the package price to verifyPaymentStatus.
 * The purchase call is sent only after that method's checks all pass, and once the backend accepts
 * it the home screen opens.
 */
package com.dramemex.provider.user_interface.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.dramemex.provider.R
import com.dramemex.provider.models.PaymentModel
import com.dramemex.provider.models.SubscriptionPackage
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.user_interface.adapters.recycler_adapters.PaymentAdapter
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.BaseResponse
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.VerifyPaymentResponse
import com.flutterwave.raveandroid.RaveConstants
import com.flutterwave.raveandroid.RavePayActivity
import com.flutterwave.raveandroid.RavePayManager
import kotlinx.android.synthetic.main.activity_payment.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

class PaymentActivity : BaseAppCompatActivity() {

    /**
     * Backing list for the adapter; default_ clears it before adding, so it holds a single entry,
     * the card/mobile-money option.
     */
    private var paymentList = ArrayList<PaymentModel>()
    private var paymentAdapter: PaymentAdapter? = null
    /**
     * Payment method tag; both the list click and the continue button set it to "card".
     */
    private var paymentType: String? = null

    /**
     * Reference for the checkout in progress: set in initPaymentFlow and read again in
     * onActivityResult, so the Rave result, the verification and the purchase call all share it.
     */
    private var txRef: String? = null
    /**
     * Package being bought, read from the "key_subscription_package" extra; its price, name and id
     * feed the checkout, the verification and the purchase call.
     */
    var subscriptionPackage: SubscriptionPackage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        setUpToolbar()
        updateToolbar(getString(R.string.payment_label))

        subscriptionPackage = intent.getParcelableExtra("key_subscription_package") as SubscriptionPackage?

        init()

        setListener()
    }

    private fun setListener() {
        btn_continue.setOnClickListener {
            this@PaymentActivity.paymentType = "card"
            if (StringUtils.isValid(paymentType)) {
                initPaymentFlow()
            } else
                toast(getString(R.string.validation_payment_type))
        }
    }

    /**
     * Creates a fresh txRef for each attempt, then launches the checkout with only card and
     * Ugandan mobile money enabled. The package price is parsed as a Double, and the user's email
     * and name prefill the form.
     */
    private fun initPaymentFlow() {
        val user = Helper.getUser()
        txRef = getTxRef()
        RavePayManager(mActivity)
                .setAmount(subscriptionPackage?.vCPPackagePrice!!.toDouble())
                .setCountry("NG")
                .setCurrency("UGX")
                .setEmail(user?.vEmail)
                .setfName(user?.vFullName)
                .setNarration(subscriptionPackage!!.vCPPackageName)
                .setTxRef(txRef)
                .acceptAccountPayments(false)
                .acceptCardPayments(true)
                .acceptMpesaPayments(false)
                .acceptAchPayments(false)
                .acceptGHMobileMoneyPayments(false)
                .acceptUgMobileMoneyPayments(true)
                .allowSaveCardFeature(true)
                .withTheme(R.style.AppTheme)
                .isPreAuth(false)
                .setPublicKey("YOUR_RAVE_PUBLIC_KEY")
                .setEncryptionKey("YOUR_RAVE_ENCRYPTION_KEY")
                .onStagingEnv(false)
                .initialize()
    }

    /**
     * Built from the current epoch milliseconds: a call at 1234567 ms gives "MC-1234567", so two
     * calls in the same millisecond share a reference.
     */
    private fun getTxRef(): String {
        val calendar = Calendar.getInstance()
        return "MC-${calendar.timeInMillis}"
    }

    /**
     * Fills the list and attaches an adapter that reacts only to position 0. It rebuilds the list,
     * marks the entry checked with the selected icon, and reloads the adapter with clear then
     * addAll so the change shows.
     */
    private fun init() {
        default_()
        paymentAdapter = object : PaymentAdapter(mActivity) {
            override fun onItemClick(position: Int, data: PaymentModel) {
                super.onItemClick(position, data)
                if (position == 0) {
                    default_()
                    data.paymentIcon = R.drawable.card_sel
                    data.isCheck = true
                    // default_ has just put a new unchecked entry in the list, so the clicked item
                    // is written back to keep its checked state.
                    paymentList[position] = data
                    paymentAdapter!!.clear()
                    paymentAdapter!!.addAll(paymentList)
                    this@PaymentActivity.paymentType = "card"
                }
            }
        }
        paymentAdapter!!.addAll(paymentList)
        rv_payment.adapter = paymentAdapter
    }

    /**
     * Resets any earlier selection by leaving one unchecked entry with the plain card icon.
     */
    private fun default_() {
        paymentList.clear()
        val model = PaymentModel()
        model.paymentTitle = getString(R.string.credit_card_mobile_money)
        model.paymentIcon = R.drawable.card
        paymentList.add(model)
    }

    /**
     * Handles only results with Rave's request code and non-null data; anything else goes to the
     * superclass. On success the backend verifies the payment first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RaveConstants.RAVE_REQUEST_CODE && data != null) {
            val message = data.getStringExtra("response")
            if (resultCode == RavePayActivity.RESULT_SUCCESS) {
                // Verify the payment with the backend before completing the purchase
                verifyPaymentStatus(txRef, subscriptionPackage?.vCPPackagePrice, "UGX")

            } else if (resultCode == RavePayActivity.RESULT_ERROR) {
                Toast.makeText(this, "ERROR " + message, Toast.LENGTH_SHORT).show()
            } else if (resultCode == RavePayActivity.RESULT_CANCELLED) {
                toast(getString(R.string.payment_cancel))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Does nothing when offline. A payment counts only if the reply reports success, status
     * "successful", chargecode "00", the expected currency, and an amount at least the price as an
     * integer. For example, a price of "5000" passes with 5000 or 6000 but not 4999. Any failed
     * check falls through to the failure toast.
     */
    private fun verifyPaymentStatus(txRef: String?, amount: String?, currency: String) {
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            WebServiceHelper.verifyPaymentStatusCall(txRef, amount, currency).enqueue(object : Callback<VerifyPaymentResponse> {
                override fun onFailure(call: Call<VerifyPaymentResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<VerifyPaymentResponse>, response: Response<VerifyPaymentResponse>) {
                    stopProgress()
                    if (response.isSuccessful) {
                        if (response.body()!!.isSuccess) {
                            val status = response.body()?.data?.data?.status
                            if (status.equals("successful")) {
                                if (response.body()?.data?.data?.chargecode.equals("00")) {
                                    if (response.body()?.data?.data?.currency.equals(currency)) {
                                        if (response.body()?.data?.data?.amount!! >= amount!!.toInt()) {
                                            // Progress is shown again because the outer callback
                                            // already stopped it; the nested callback stops it.
                                            startProgress(false)
                                            WebServiceHelper.purchaseSubscriptionPlanCall(subscriptionPackage?.iCPPackageId, "card", txRef)
                                                    .enqueue(object : Callback<BaseResponse> {
                                                        override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                                                            stopProgress()
                                                            toast(getString(R.string.ws_failure))
                                                        }

                                                        override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                                                            stopProgress()
                                                            if (response.isSuccessful) {
                                                                if (response.body()!!.isSuccess)
                                                                    UiHelper.startHomeActivity(mActivity)
                                                                else
                                                                    toast(response.body()?.message)
                                                            } else
                                                                toast(getString(R.string.ws_failure))
                                                        }
                                                    })
                                            // Returns so the transaction-failure toast below,
                                            // which every failed check reaches, is skipped.
                                            return
                                        }

                                    }
                                }
                            }
                            toast(getString(R.string.validation_transaction_fail))
                        } else
                            toast(getString(R.string.validation_transaction_fail))
                    } else
                        toast(getString(R.string.ws_failure))
                }
            })
        }
    }
}
