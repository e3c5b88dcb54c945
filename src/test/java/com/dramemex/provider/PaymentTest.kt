/*
 * Tests buying credit packages: the plans pager, the checkout start and its result, and the two
 * server calls after a paid result. payment opens the payment screen for package 7 at price 5000,
 * and checkout taps continue and returns the started checkout intent. paid feeds a success result
 * back, and verified builds the verification reply. Only a verified reply whose status, charge
 * code, currency and amount all match leads to purchaseCreditPoints and home; each failing answer
 * tried here gives a failure toast.
 */
package com.dramemex.provider

import android.content.Intent
import android.os.Looper
import android.support.v4.view.ViewPager
import android.view.View
import com.dramemex.provider.models.SubscriptionPackage
import com.dramemex.provider.user_interface.activities.ChoosePlanActivity
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.PaymentActivity
import com.flutterwave.raveandroid.RavePayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PaymentTest : ScreenTest() {

    private fun payment(): PaymentActivity {
        logIn()
        // The price 5000 must come back as the verified amount, which is why 4999 fails later.
        val pack = SubscriptionPackage().apply { iCPPackageId = "7"; vCPPackageName = "Basic"; vCPPackagePrice = "5000" }
        return start(PaymentActivity::class.java, Intent().putExtra("key_subscription_package", pack))
    }

    /** Taps continue and returns the checkout the payment screen started. */
    private fun checkout(payment: PaymentActivity): Intent {
        payment.tap(R.id.btn_continue)
        val checkout = shadowOf(payment).nextStartedActivity
        assertEquals(RavePayActivity::class.java.name, checkout.component!!.className)
        return checkout
    }

    private fun paid(payment: PaymentActivity, checkout: Intent) =
            shadowOf(payment).receiveResult(checkout, RavePayActivity.RESULT_SUCCESS, Intent().putExtra("response", "{}"))

    private fun verified(status: String = "successful", code: String = "00", currency: String = "UGX", amount: Int = 5000) =
            """{"status":1,"data":{"status":"success","data":{"status":"$status","chargecode":"$code","currency":"$currency","amount":$amount}}}"""

    @Test
    fun packagesArePagedAndContinueOpensPaymentForThatPackage() {
        logIn()
        reply("""{"status":1,"data":[{"iCPPackageId":"7","vCPPackageName":"Basic","iCPPackagePoints":"10","vCPPackagePrice":"5000"},
            {"iCPPackageId":"8","vCPPackageName":"Classic","iCPPackagePoints":"25","vCPPackagePrice":"10000"}]}""")
        val plans = start(ChoosePlanActivity::class.java)
        val sent = request()
        assertEquals("/providerapi/getCreditPointsPackages", sent.path)
        assertEquals("vAuthKey=key1", sent.body.readUtf8())
        val pager = plans.findViewById<ViewPager>(R.id.view_pager)
        idleUntil("the packages") { pager.adapter?.count == 2 }
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // The pager can hold more than one page at a time, so the Classic page is found by its
        // name rather than by position.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }
                .first { it.findViewById<android.widget.TextView>(R.id.tv_package_name).text == "Classic" }
        page.findViewById<View>(R.id.btn_continue).performClick()
        val next = shadowOf(plans).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, next.component!!.className)
        assertEquals("8", next.getParcelableExtra<SubscriptionPackage>("key_subscription_package")!!.iCPPackageId)
    }

    @Test
    fun checkoutWithTheBillingStandInEndsUnpaid() {
        val payment = payment()
        val checkout = checkout(payment)
        val rave = Robolectric.buildActivity(RavePayActivity::class.java, checkout).setup().get()
        // The checkout activity's own result is passed back unchanged; with nothing paid, it ends
        // in the cancel toast and sends no request.
        shadowOf(payment).receiveResult(checkout, shadowOf(rave).resultCode, shadowOf(rave).resultIntent)
        idleUntilToast(payment.getString(R.string.payment_cancel))
        assertEquals(0, server.requestCount)
    }

    @Test
    fun paidCheckoutIsVerifiedThenPurchasedWithTheSameReference() {
        val payment = payment()
        paid(payment, checkout(payment))
        // Two answers are queued, the verification and then the purchase, since the purchase goes
        // out only after the verification reply is handled.
        reply(verified(), OK)
        val verify = request()
        assertEquals("/providerapi/paymentStatusVerify", verify.path)
        // The transaction reference, MC- followed by digits, is captured here to check that the
        // purchase reuses it.
        val txRef = Regex("txRef=(MC-\\d+)&amount=5000&currency=UGX").find(verify.body.readUtf8())!!.groupValues[1]
        idleUntil("the purchase") { server.requestCount == 2 }
        val purchase = request()
        assertEquals("/providerapi/purchaseCreditPoints", purchase.path)
        assertEquals("vAuthKey=key1&iCPPackageId=7&payment_type=card&vPaymentTransactionId=$txRef", purchase.body.readUtf8())
        assertEquals(HomeActivity::class.java.name, idleUntilStarted(payment).component!!.className)
    }

    @Test
    fun paymentIsNotPurchasedUnlessStatusCodeCurrencyAndAmountAllCheckOut() {
        val payment = payment()
        // Each answer fails one check: status failed, charge code 01 instead of 00, currency NGN
        // instead of UGX, an amount one short of 5000, or a refused reply.
        val failures = listOf(verified(status = "failed"), verified(code = "01"), verified(currency = "NGN"),
                verified(amount = 4999), REFUSED)
        for (answer in failures) {
            // Toasts are reset each round, so the wait sees this round's failure toast and not the
            // previous one.
            ShadowToast.reset()
            paid(payment, checkout(payment))
            reply(answer)
            request()
            idleUntilToast(payment.getString(R.string.validation_transaction_fail))
        }
        shadowOf(Looper.getMainLooper()).idle()
        // One request per round shows that no failure went on to a purchase call.
        assertEquals(failures.size, server.requestCount)
    }
}
