/*
 * Lists booking requests as rows built from the item_booking layout. getViewHolder wraps each row
 * view in a CustomViewHolder. setData casts the holder back and calls bind, which writes the name,
 * service, date, status, credit and budget text. bind also shows or hides the credit row based on
 * the booking's two status values. Each holder forwards clicks to onItemClick with its current
 * position and item.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.dramemex.provider.R
import com.dramemex.provider.models.MyBookingRequest
import com.dramemex.provider.user_interface.adapters.recycler_adapters.BaseRecyclerViewAdapter
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.views.XTextView

open class UpcomingBookingAdapter(context: Context) : BaseRecyclerViewAdapter<MyBookingRequest>(context) {

    override val view: Int
        get() = R.layout.item_booking


    override fun setData(holder: RecyclerView.ViewHolder, data: MyBookingRequest, position: Int) {
        (holder as CustomViewHolder).bind(data, position)


    }



    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return CustomViewHolder(view)

    }


    inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.tv_user_name)
        lateinit var tvUserName: XTextView

        @BindView(R.id.tv_service_name)
        lateinit var tvServiceName: XTextView

        @BindView(R.id.tv_booking_status)
        lateinit var tvBookingStatus: XTextView

        @BindView(R.id.tv_date)
        lateinit var tvDate: XTextView


        @BindView(R.id.tv_required_credit)
        lateinit var tvRequiredCredit: XTextView

        @BindView(R.id.tv_budget_range)
        lateinit var tvBudgetRange: XTextView


        @BindView(R.id.lay_require_credit)
        lateinit var layRequireCredit: LinearLayout

        /**
         * position is not read here; every value comes from data.
         */
        fun bind(data: MyBookingRequest, position: Int) {
            tvUserName.text = data.vFullName
            tvServiceName.text = data.vServiceName
            // dBookingDate is asserted non-null, so a request without a date throws
            // NullPointerException while its row is bound; the shown text is what
            // StringUtils.formatDate returns for it with APP_DATE_FORMAT.
            tvDate.text =
                StringUtils.formatDate(data.dBookingDate!!, StringUtils.APP_DATE_FORMAT)
            tvBookingStatus.text = data.eBookingStatus
            tvRequiredCredit.text = data.iServiceCredit
            tvBudgetRange.text = data.iInterestPriceRange
            // The credit row is hidden only when eBookingStatus equals PENDING and status equals
            // ACCEPT, both compared case-sensitively. Both branches set visibility because holders
            // are reused, and a recycled row must not keep the previous booking's state.
            if (data.eBookingStatus.equals(AppConstants.PENDING, ignoreCase = false) && data.status.equals(AppConstants.ACCEPT, ignoreCase = false)) {
                layRequireCredit.visibility = View.GONE
            } else {
                layRequireCredit.visibility = View.VISIBLE

            }
        }

        init {
            ButterKnife.bind(this, view)
            // adapterPosition is read at click time, so a reused holder indexes mArrayList with
            // the row it shows now, not the row it was first built for.
            view.setOnClickListener { onItemClick(adapterPosition, mArrayList!![adapterPosition]) }
        }
    }
}
