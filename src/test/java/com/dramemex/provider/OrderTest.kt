/*
 * Tests the order detail screen across booking states. detail builds the server's booking JSON
 * with a given status and optional extra fields, and openOrder loads it for booking 7 and waits
 * for the customer name. Each test then checks which controls are visible, what the buttons send,
 * and where the screen goes next. Pending bookings can be quoted or rejected. Booked ones can be
 * called, cash-collected and completed, and completed ones show their review; finishing actions
 * return to home.
 */
package com.dramemex.provider

import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.dramemex.provider.user_interface.activities.BankDetailActivity
import com.dramemex.provider.user_interface.activities.ChoosePlanActivity
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.OrderDetailActivity
import com.dramemex.provider.user_interface.fragments.SendQuotePopup
import com.dramemex.provider.utilities.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class OrderTest : ScreenTest() {

    /**
     * more is spliced in raw right after vAmount, so it must begin with a comma. credits is the
     * provider's balance and cost is the credits the request needs, both passed as strings.
     */
    private fun detail(status: String, more: String = "", credits: String = "5", cost: String = "5") =
            """{"status":1,"message":"ok","booking":{"iBookingId":"7","Request_from":"Ann","Request_from_phone":"0700000009",
            "vServiceName":"Plumbing","dBookingDate":"2024-05-01 10:00:00","eBookingStatus":"$status","tAddress":"1 Road",
            "iServiceCredit":"$cost","vProviderCredits":"$credits","priceRange":"100-200","vURNCode":"URN1","vAmount":"150"$more}}"""

    /** Opens the order screen for booking 7 and waits until the server's booking is shown. */
    private fun openOrder(json: String): OrderDetailActivity {
        logIn()
        reply(json)
        val order = start(OrderDetailActivity::class.java, Intent().putExtra(AppConstants.EXTRA_KEY_BOOKING, "7"))
        val load = request()
        assertEquals("/providerapi/getProjectDetails", load.path)
        assertTrue(load.body.readUtf8().contains("booking_id=7"))
        // Waiting on the customer name makes sure the response is bound to the views before any
        // visibility check runs.
        idleUntil("the booking") { order.text(R.id.tv_username) == "Ann" }
        return order
    }

    private fun OrderDetailActivity.shows(id: Int) = findViewById<View>(id).visibility

    /**
     * Reads the message of the latest dialog, which the confirmation steps check before answering
     * it.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * Null when the quote sheet was never added under this tag.
     */
    private fun quoteSheet(order: OrderDetailActivity) = order.supportFragmentManager.findFragmentByTag("SendQuote") as SendQuotePopup?

    @Test
    fun pendingRequestOpensTheQuoteSheetOrIsRejected() {
        val order = openOrder(detail("Pending"))
        // The accept button shows the request's credit cost in brackets, 5 here.
        assertEquals("Accept (5)", order.text(R.id.btn_accept))
        assertEquals("100-200", order.text(R.id.tv_price_range))
        // While the booking is pending, the customer's phone button and address stay hidden.
        assertEquals(View.GONE, order.shows(R.id.btn_call))
        assertEquals(View.GONE, order.shows(R.id.card_address))
        order.tap(R.id.btn_accept)
        assertTrue(quoteSheet(order)!!.isAdded)

        order.tap(R.id.btn_reject)
        assertEquals("Reject this booking request?", dialogMessage())
        reply(OK)
        answerDialog()
        val reject = request()
        assertEquals("/providerapi/sendBookingInterest", reject.path)
        assertEquals("vAuthKey=key1&booking_id=7&status=R", reject.body.readUtf8())
        idleUntilToast("Done")
        assertEquals(HomeActivity::class.java.name, idleUntilStarted(order).component!!.className)
    }

    @Test
    fun quoteNeedsAPriceAndIsSentAsInterestA() {
        val order = openOrder(detail("Pending"))
        order.tap(R.id.btn_accept)
        val sheet = quoteSheet(order)!!.view!!
        assertTrue(sheet.findViewById<View>(R.id.btn_continue).performClick())
        assertEquals("Please enter a price.", ShadowToast.getTextOfLatestToast())
        // Clicking with no price only toasts, so the single request is still the booking load.
        assertEquals(1, server.requestCount)

        sheet.findViewById<TextView>(R.id.et_price).text = "250"
        sheet.findViewById<TextView>(R.id.et_notes).text = "Two hours"
        reply(OK)
        sheet.findViewById<View>(R.id.btn_continue).performClick()
        val quote = request()
        assertEquals("/providerapi/sendBookingInterest", quote.path)
        // The quote goes to the same endpoint as the reject, with status A plus the price and the
        // note in place of R.
        assertEquals("vAuthKey=key1&booking_id=7&iInterestPrice=250&interest_quote_note=Two%20hours&status=A", quote.body.readUtf8())
        idleUntilToast("Done")
        assertEquals(HomeActivity::class.java.name, idleUntilStarted(order).component!!.className)
    }

    @Test
    fun acceptComparesCreditsAsNumbers() {
        // Balance 9 against cost 10: compared as strings, "9" would sort above "10", so the
        // refusal shows the comparison is numeric.
        val order = openOrder(detail("Pending", credits = "9", cost = "10"))
        order.tap(R.id.btn_accept)
        assertNull(quoteSheet(order))
        assertEquals("You do not have enough credits for this request.", dialogMessage())
        // Answering the dialog opens the plan screen, where credits are bought.
        answerDialog()
        assertEquals(ChoosePlanActivity::class.java.name, shadowOf(order).nextStartedActivity.component!!.className)
    }

    @Test
    fun bookedCashIsCalledCollectedThenCompletedWithTheUrn() {
        // payment_type cash with isCashCollect N shows collect cash and keeps complete hidden
        // until the cash is recorded.
        val order = openOrder(detail("Booked", ""","payment_type":"cash","isCashCollect":"N""""))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
                listOf(R.id.lay_accept, R.id.lay_price_range, R.id.btn_call, R.id.card_address, R.id.btn_collect_cash, R.id.btn_complete)
                        .map { order.shows(it) })
        order.tap(R.id.btn_call)
        val dial = shadowOf(order).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial intent carries the customer's phone as a tel: URI; ACTION_DIAL opens the dialer
        // without placing the call.
        assertEquals("tel:0700000009", dial.data.toString())

        reply(OK)
        order.tap(R.id.btn_collect_cash)
        val collect = request()
        assertEquals("/providerapi/addCashCollect", collect.path)
        assertEquals("vAuthKey=key1&iBookingId=7", collect.body.readUtf8())
        idleUntil("the complete button") { order.shows(R.id.btn_complete) == View.VISIBLE }
        assertEquals(View.GONE, order.shows(R.id.btn_collect_cash))

        order.tap(R.id.btn_complete)
        assertEquals("Mark this booking as complete?", dialogMessage())
        reply(OK)
        answerDialog()
        val complete = request()
        assertEquals("/providerapi/completeMyBooking", complete.path)
        // Completion sends the URN code and amount taken from the loaded booking.
        assertEquals("vAuthKey=key1&booking_id=7&URNCode=URN1&amount=150", complete.body.readUtf8())
        idleUntilToast("Done")
        assertEquals(HomeActivity::class.java.name, idleUntilStarted(order).component!!.className)
    }

    @Test
    fun cardBookingCompletesOnlyWithSavedBankDetails() {
        // A card booking skips cash collection and shows complete at once.
        val order = openOrder(detail("Booked", ""","payment_type":"Card""""))
        assertEquals(View.VISIBLE, order.shows(R.id.btn_complete))
        assertEquals(View.GONE, order.shows(R.id.btn_collect_cash))
        order.tap(R.id.btn_complete)
        assertEquals("Add your bank details before completing a card booking. Add them now?", dialogMessage())
        answerDialog()
        assertEquals(BankDetailActivity::class.java.name, shadowOf(order).nextStartedActivity.component!!.className)

        // The stored user is swapped for one whose isBankDetailSave is Y, and the same tap now
        // goes straight to the completion prompt.
        logIn(USER.replace("\"isBankDetailSave\":\"N\"", "\"isBankDetailSave\":\"Y\""))
        order.tap(R.id.btn_complete)
        assertEquals("Mark this booking as complete?", dialogMessage())
    }

    @Test
    fun interestSentAndFinishedBookingsShowTheirOwnControls() {
        // interested_data marks a quote already sent, so accept and the price range hide while
        // call and address show, even though the status is still Pending.
        val sent = openOrder(detail("Pending", ""","interested_data":{"iBookingId":"7","iInterestPrice":"250"}"""))
        assertEquals("Yes", sent.text(R.id.tv_intrest_sent))
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE),
                listOf(R.id.lay_accept, R.id.lay_price_range, R.id.btn_call, R.id.card_address, R.id.lay_review).map { sent.shows(it) })

        val done = openOrder(detail("Completed", ""","payment_type":"cash",
                "user_review":{"vUserName":"Ann","tReviewContent":"Great work","iRatings":"4","vUserImage":""}"""))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE),
                listOf(R.id.lay_accept, R.id.btn_call, R.id.btn_complete, R.id.lay_payment_mode, R.id.lay_review).map { done.shows(it) })
        assertEquals("Great work", done.text(R.id.tv_review_note))
        assertEquals(4f, done.findViewById<RatingBar>(R.id.rating_bar).rating)

        // A review with no iRatings field leaves the rating bar at 0 and still shows the review
        // text.
        val bare = openOrder(detail("Completed", ""","payment_type":"cash","user_review":{"vUserName":"Ann","tReviewContent":"Fine"}"""))
        assertEquals("Fine", bare.text(R.id.tv_review_note))
        assertEquals(0f, bare.findViewById<RatingBar>(R.id.rating_bar).rating)
    }
}
