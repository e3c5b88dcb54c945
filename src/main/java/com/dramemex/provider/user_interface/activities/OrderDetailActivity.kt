/*
 * Shows one booking to a service provider and lets them act on it by its status. init reads the
 * booking id from the intent, sets up the questions list and the reject and accept buttons.
 * loadData then fetches the booking, and setBookingDetail fills the views and picks which controls
 * show. Accept opens SendQuotePopup only when the provider's credits cover the service credit, and
 * onSubmit then sends the quote. A successful accept, reject or complete returns to the home
 * screen.
 */
package com.dramemex.provider.user_interface.activities

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View

import com.bumptech.glide.Glide
import com.dramemex.android.user_interface.adapters.recycler_adapters.QuestionsAdapter
import com.dramemex.provider.R
import com.dramemex.provider.models.BookingDetail
import com.dramemex.provider.models.QuestionAnsItem
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.user_interface.fragments.SendQuotePopup
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.BaseResponse
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.BookingDetailResponse

import kotlinx.android.synthetic.main.activity_order_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderDetailActivity : BaseAppCompatActivity(), SendQuotePopup.SendQuoteListener {
    /**
     * Comes from the intent extra in init; while it is null, loadData sends no request.
     */
    var bookingId: String? = null
    private var mAdapter: QuestionsAdapter? = null
    /**
     * Both credit fields hold the server's strings from setBookingDetail and stay null until the
     * booking loads; the accept button parses them as integers.
     */
    var totalCredit: String? = null
    var requireCredit: String? = null

    /**
     * Called by SendQuotePopup once a price and note are entered. ACCEPT marks the booking as
     * accepted with this quote, and success returns to the home screen.
     */
    override fun onSubmit(price: String, note: String) {
        // Without a network the quote is not sent, and this method shows no message.
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            WebServiceHelper.sendIntrestQuote(bookingId!!, price, note, AppConstants.ACCEPT).enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    stopProgress()
                    if (response.isSuccessful) {
                        // isSuccessful only means an HTTP 2xx reply; isSuccess is the server's own
                        // flag in the body, and its message is shown either way.
                        if (response.body()!!.isSuccess) {
                            toast(response.body()!!.message)
                            UiHelper.startHomeActivity(mActivity)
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any synthetic view such as rcv_questions is touched.
        setContentView(R.layout.activity_order_detail)
        setUpToolbar()
        updateToolbar(getString(R.string.order_detail))
        // init must run before loadData, since loadData needs bookingId and setBookingDetail fills
        // mAdapter.
        init()
        loadData()
    }

    private fun loadData() {
        // If either check fails, no request is made and the screen keeps its layout defaults.
        if (bookingId != null && Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            WebServiceHelper.getBookingDetail(bookingId!!).enqueue(object : Callback<BookingDetailResponse> {
                override fun onFailure(call: Call<BookingDetailResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<BookingDetailResponse>, response: Response<BookingDetailResponse>) {
                    stopProgress()
                    // Unlike the action calls, a non-2xx reply or a false isSuccess shows no toast
                    // here; the views are simply left unfilled.
                    if (response.isSuccessful) {
                        if (response.body()!!.isSuccess) {
                            setBookingDetail(response.body()!!.booking)
                        }
                    }
                }
            })
        }
    }

    private fun setBookingDetail(booking: BookingDetail?) {
        // Saved here for the accept button's credit check.
        requireCredit = booking?.iServiceCredit
        totalCredit = booking?.vProviderCredits
        tv_username.text = booking!!.requestFrom
        tv_service_name.text = booking.vServiceName
        // For example, iBookingId "42" shows "Booking id : 42".
        tv_booking_no.text = "Booking id : " + booking.iBookingId
        tv_booking_date.text = StringUtils.formatDate(booking.dBookingDate!!, StringUtils.APP_DATE_FORMAT)
        tv_booking_time.text = booking.vPreferableTimeslot
        tv_booking_status.text = booking.eBookingStatus
        // The list is replaced only when answers are present; clear first keeps a second load from
        // doubling rows. The cast needs the list to be an ArrayList at runtime.
        if (booking.questionAns != null) {
            mAdapter!!.clear()
            mAdapter!!.addAll(booking.questionAns as ArrayList<QuestionAnsItem>)
        }
        // Both buttons start hidden; only the BOOKED branch shows one of them.
        btn_complete.visibility = View.GONE
        btn_collect_cash.visibility = View.GONE

        // A non-null interestedData means interest was already sent for this booking.
        if (booking.interestedData == null) {
            tv_intrest_sent.setText(R.string.no)
        } else {
            tv_intrest_sent.setText(R.string.yes)
        }
        tv_address.text = booking.tAddress
        btn_call.setOnClickListener { UiHelper.startCallIntent(mActivity, booking.requestFromPhone) }
        // Three cases: PENDING shows accept and price range until interest is sent, then contact
        // details. BOOKED shows contact, payment mode and a collect or complete action. Any other
        // status is read-only, with the review if one exists.
        if (booking.eBookingStatus == AppConstants.PENDING) {
            lay_payment_mode.visibility = View.GONE
            if (booking.interestedData == null) {
                lay_accept.visibility = View.VISIBLE
                // For example, an iServiceCredit of "5" labels the button "Accept (5)".
                btn_accept.text = "Accept (" + booking.iServiceCredit + ")"

                lay_price_range.visibility = View.VISIBLE
                tv_price_range.text = booking.priceRange
                btn_call.visibility = View.GONE
                card_address.visibility = View.GONE
            } else {
                lay_accept.visibility = View.GONE
                lay_price_range.visibility = View.GONE

                btn_call.visibility = View.VISIBLE
                card_address.visibility = View.VISIBLE
            }
            btn_complete.visibility = View.GONE
            lay_review.visibility = View.GONE
        } else if (booking.eBookingStatus == AppConstants.BOOKED) {
            card_address.visibility = View.VISIBLE
            btn_call.visibility = View.VISIBLE
            lay_accept.visibility = View.GONE
            lay_payment_mode.visibility = View.VISIBLE
            lay_review.visibility = View.GONE
            tv_payment_mode.text = booking.paymentType
            // Comparisons ignore case. Card or wallet, or cash already collected, can complete at
            // once. For example, "cash" not yet collected shows collect-cash instead. A null
            // paymentType becomes the string "null", matches nothing, and also lands on
            // collect-cash.
            if (booking.paymentType.toString().equals(AppConstants.PAYMENT_TYPE_CARD, true)
                    || booking.paymentType.toString().equals(AppConstants.PAYMENT_TYPE_WALLET, true)
                    || (booking.paymentType.toString().equals(AppConstants.PAYMENT_TYPE_CASH, true) && booking.isCashCollected())) {
                btn_complete.visibility = View.VISIBLE
                btn_collect_cash.visibility = View.GONE
            } else {
                btn_complete.visibility = View.GONE
                btn_collect_cash.visibility = View.VISIBLE
                // This listener is only attached in the cash-not-collected case.
                btn_collect_cash.setOnClickListener {
                    if (Helper.isNetworkAvailable(mActivity)) {
                        startProgress(false)
                        WebServiceHelper.collectCashCall(booking.iBookingId).enqueue(object : Callback<BaseResponse> {
                            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                                stopProgress()
                                toast(getString(R.string.ws_failure))
                            }

                            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                                stopProgress()
                                if (response.isSuccessful) {
                                    if (response.body()!!.isSuccess) {
                                        // On success the buttons are swapped in place without
                                        // reloading the booking, so completion is offered right
                                        // away.
                                        btn_collect_cash.visibility = View.GONE
                                        btn_complete.visibility = View.VISIBLE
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
            // Attached for every BOOKED booking, though it only matters while btn_complete is
            // visible.
            btn_complete.setOnClickListener {
                val user = Helper.getUser()
                // Only card payments need saved bank details (BOOL_YES), and a null user counts as
                // not saved. Cash and wallet skip this check.
                if (user?.isBankDetailSave != AppConstants.BOOL_YES && booking.paymentType.equals(AppConstants.PAYMENT_TYPE_CARD,true)) {
                    // The dialog's confirm path sends the provider to the bank detail screen
                    // instead of completing.
                    UiHelper.showConfirmationDialog(mActivity, getString(R.string.error_bank_detail_not_found), DialogInterface.OnClickListener { dialog, which ->
                        dialog?.dismiss()
                        UiHelper.startBankDetailActivity(mActivity)
                    })
                } else {
                    UiHelper.showConfirmationDialog(mActivity, getString(R.string.confirm_complete_booking), DialogInterface.OnClickListener { dialog, which ->
                        dialog!!.dismiss()
                        startProgress(false)
                        // Completion sends the booking id, its URN code and its amount.
                        WebServiceHelper.completeMyBookingCall(booking.iBookingId!!, booking.vURNCode!!, booking.vAmount).enqueue(object : Callback<BaseResponse> {
                            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                                stopProgress()
                                toast(getString(R.string.ws_failure))
                            }

                            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                                stopProgress()
                                if (response.isSuccessful) {
                                    if (response.body()!!.isSuccess) {
                                        toast(response.body()!!.message)
                                        UiHelper.startHomeActivity(mActivity)
                                    } else {
                                        toast(response.body()!!.message)
                                    }
                                } else {
                                    toast(getString(R.string.ws_failure))
                                }
                            }
                        })
                    })

                }
            }
        } else {
            // Covers any status other than PENDING or BOOKED: nothing is actionable, but the
            // address and payment mode stay visible.
            lay_accept.visibility = View.GONE
            btn_complete.visibility = View.GONE
            lay_review.visibility = View.GONE
            btn_call.visibility = View.GONE
            card_address.visibility = View.VISIBLE
            lay_payment_mode.visibility = View.VISIBLE
            tv_payment_mode.text = booking.paymentType
            // The review section only appears when the booking carries a user review.
            if (booking.userReview != null) {
                lay_review.visibility = View.VISIBLE
                // The image is only loaded when StringUtils.isValid accepts the URL; otherwise
                // iv_profile keeps its layout image.
                if (StringUtils.isValid(booking.userReview!!.vUserImage)) {
                    Glide
                            .with(mActivity)
                            .load(booking.userReview!!.vUserImage)
                            .thumbnail(0.5f)
                            .into(iv_profile)
                }
                tv_review_username.text = booking.userReview!!.vUserName
                tv_review_note.text = booking.userReview!!.tReviewContent
                // A null rating shows zero stars rather than failing.
                rating_bar.rating = booking.userReview!!.iRatings?.toFloat() ?: 0f
            }
        }
    }

    private fun init() {
        bookingId = intent.getStringExtra(AppConstants.EXTRA_KEY_BOOKING)
        // Created as an anonymous subclass with no overrides, and filled later by
        // setBookingDetail.
        mAdapter = object : QuestionsAdapter(mActivity) {}
        rcv_questions.adapter = mAdapter
        // With nested scrolling off, the list does not scroll on its own and moves with its parent
        // view.
        rcv_questions.isNestedScrollingEnabled = false
        // Reject asks for confirmation before anything is sent.
        btn_reject.setOnClickListener {
            UiHelper.showConfirmationDialog(mActivity, getString(R.string.confirm_reject_request), DialogInterface.OnClickListener { dialog, which ->
                dialog!!.dismiss()
                // Without a network the dialog just closes and nothing is sent.
                if (Helper.isNetworkAvailable(mActivity)) {
                    startProgress(false)
                    // REJECT marks the booking rejected, as ACCEPT marks it accepted in onSubmit.
                    WebServiceHelper.rejectBookingCall(bookingId!!, AppConstants.REJECT).enqueue(object : Callback<BaseResponse> {
                        override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                            stopProgress()
                            if (response.isSuccessful) {
                                if (response.body()!!.isSuccess) {
                                    toast(response.body()!!.message)
                                    UiHelper.startHomeActivity(mActivity)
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
            })
        }
        btn_accept.setOnClickListener {
            // Credits are compared as integers. For example, total "10" against required "5" opens
            // the quote popup, while "3" against "5" shows the not-enough-credit dialog.
            if (totalCredit!!.toInt() >= requireCredit!!.toInt()) {
                // The entered price and note come back through onSubmit, which this activity
                // implements for SendQuotePopup.
                SendQuotePopup().show(supportFragmentManager, "SendQuote")
            } else {
                AlertDialog.Builder(mActivity, R.style.AlertDialogStyle)
                        .setTitle(R.string.app_name)
                        .setMessage(getString(R.string.you_dont_have_enough_credit))
                        .setIcon(R.mipmap.ic_launcher)
                        .setPositiveButton(R.string.add_credit, DialogInterface.OnClickListener { dialog, which ->dialog.dismiss()
                            // Add credit leads to the plan chooser, while OK only closes the
                            // dialog.
                            UiHelper.startChoosePlanActivity(mActivity)
                        })
                        .setNegativeButton(R.string.ok,null)
                        .show()
            }

        }
    }
}
