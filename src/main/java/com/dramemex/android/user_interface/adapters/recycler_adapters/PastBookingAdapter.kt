/*
 * Lists MyBookingRequest items in rows inflated from R.layout.item_booking, using the same layout,
 * fields and binding steps as OngoingBookingAdapter. The overrides hand the base adapter the
 * layout id, a CustomViewHolder per row, and a step that casts the holder and calls its bind. Each
 * holder wires its views through ButterKnife on creation and forwards row clicks to onItemClick.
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
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.views.XTextView

open class PastBookingAdapter(context: Context) : BaseRecyclerViewAdapter<MyBookingRequest>(context) {

    override val view: Int
        get() = R.layout.item_booking

    override fun setData(holder: RecyclerView.ViewHolder, data: MyBookingRequest, position: Int) {
        (holder as CustomViewHolder).bind(data, position)
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return CustomViewHolder(view)
    }

    inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.tv_user_name) lateinit var tvUserName: XTextView
        @BindView(R.id.tv_service_name) lateinit var tvServiceName: XTextView
        @BindView(R.id.tv_booking_status) lateinit var tvBookingStatus: XTextView
        @BindView(R.id.tv_date) lateinit var tvDate: XTextView
        @BindView(R.id.tv_required_credit) lateinit var tvRequiredCredit: XTextView
        @BindView(R.id.tv_budget_range) lateinit var tvBudgetRange: XTextView
        @BindView(R.id.lay_require_credit) lateinit var layRequireCredit: LinearLayout

        init {
            // Has to run before bind, since the lateinit view fields stay unset until this call.
            ButterKnife.bind(this, view)
            // The click reads adapterPosition and mArrayList at click time, so it passes whatever
            // item is currently at that row; mArrayList!! throws if the list is null then.
            view.setOnClickListener { onItemClick(adapterPosition, mArrayList!![adapterPosition]) }
        }

        fun bind(data: MyBookingRequest, position: Int) {
            tvUserName.text = data.vFullName
            tvServiceName.text = data.vServiceName
            // A booking with no date throws at dBookingDate!!.
            tvDate.text = StringUtils.formatDate(data.dBookingDate!!, StringUtils.APP_DATE_FORMAT)
            tvBookingStatus.text = data.eBookingStatus

            tvRequiredCredit.text = data.iServiceCredit
            tvBudgetRange.text = data.iInterestPrice

            // Hidden for every row, so the credit value written above is not displayed.
            layRequireCredit.visibility = View.GONE
        }
    }
}
