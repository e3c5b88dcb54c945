/*
 * Fills booking request rows in a RecyclerView by overriding hooks of BaseRecyclerViewAdapter: the
 * layout id, holder creation and per-row binding. Each CustomViewHolder binds its views with
 * ButterKnife when it is built, fills them from a MyBookingRequest, hides the required-credit pair
 * for one status combination, and sends View button taps to onViewClick, which subclasses
 * override.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife

import com.dramemex.provider.R
import com.dramemex.provider.models.MyBookingRequest
import com.dramemex.provider.user_interface.adapters.recycler_adapters.BaseRecyclerViewAdapter
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.views.XButton
import com.dramemex.provider.views.XTextView

open class HomeBookingAdapter(context: Context) : BaseRecyclerViewAdapter<MyBookingRequest>(context) {

    override val view: Int get() {
        return R.layout.item_home_booking
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return CustomViewHolder(view)
    }

    /**
     * The cast holds for holders made by getViewHolder, which always returns a CustomViewHolder.
     */
    override fun setData(holder: RecyclerView.ViewHolder, data: MyBookingRequest, position: Int) {
        (holder as CustomViewHolder).bind(data, position)

    }
    /**
     * Does nothing by default; subclasses override it to act on a tap.
     */
    open fun onViewClick(position: Int, data: MyBookingRequest) {
    }

    inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.btn_view)
        lateinit var btnView: XButton
        @BindView(R.id.tv_booking_no)
        lateinit var tvBookingNo: XTextView
        @BindView(R.id.tv_username)
        lateinit var tvUserName: XTextView
        @BindView(R.id.tv_service_name)
        lateinit var tvServiceName: XTextView
        @BindView(R.id.tv_required_credit)
        lateinit var tvRequiredCredit: XTextView
        @BindView(R.id.tv_budget_range)
        lateinit var tvBudgetRange: XTextView
        @BindView(R.id.tv_date)
        lateinit var tvDate: XTextView
        @BindView(R.id.tv_required_credit_label)
        lateinit var tvRequireCreditLabel: XTextView


        init {
            // Must run before bind reads any lateinit view, or that read throws
            // UninitializedPropertyAccessException.
            ButterKnife.bind(this, view)
        }

        fun bind(data: MyBookingRequest, position: Int) {
                            tvUserName.text = data.vFullName
            tvServiceName.text = data.vServiceName
            // A null dBookingDate throws a NullPointerException here.
            tvDate.text=StringUtils.formatDate(data.dBookingDate!!,StringUtils.APP_DATE_FORMAT)
            tvBookingNo.text = "Booking ID: "+data.iBookingId

            tvRequiredCredit.text = data.iServiceCredit
            tvBudgetRange.text = data.iInterestPriceRange

            // Pending requests with status ACCEPT don't show the required credit
            if(data.eBookingStatus.equals(AppConstants.PENDING)
                    && data.status.equals(AppConstants.ACCEPT)){
                tvRequiredCredit.visibility=View.GONE
                tvRequireCreditLabel.visibility=View.GONE
            }else{
                // Visibility is set in both branches because holders are reused, so a row hidden
                // earlier would otherwise stay hidden.
                tvRequireCreditLabel.visibility=View.VISIBLE
                tvRequiredCredit.visibility=View.VISIBLE
            }

            // adapterPosition is read when the tap happens, so it reflects the row's position at
            // that moment, not at bind time.
            btnView.setOnClickListener { onViewClick(adapterPosition, data) }
        }
    }


}
