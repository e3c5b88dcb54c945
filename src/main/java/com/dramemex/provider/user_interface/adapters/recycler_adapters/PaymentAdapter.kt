/*
 * Lists payment choices, each with a title, an icon and a check mark shown when isCheck is true.
 * getViewHolder wraps each inflated item_payment row in a CustomViewHolder, and setData casts it
 * back and calls bind. Unlike the messages and notifications adapters, this holder sets no click
 * listener, so no tap on a row reaches onItemClick from here.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.dramemex.provider.R
import com.dramemex.provider.models.PaymentModel
import com.dramemex.provider.views.XTextView

@Suppress("DEPRECATION")
/**
 * 付款适配器类。
 */
open class PaymentAdapter : BaseRecyclerViewAdapter<PaymentModel> {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return CustomViewHolder(view)
    }

    override fun setData(holder: RecyclerView.ViewHolder, data: PaymentModel, position: Int) {
        (holder as CustomViewHolder).bind(data)
    }

    /**
     * 用于布置视图的XML文件的ID。
     *
     * @return （int）字段资源id
     */
    override val view: Int get() {
        return R.layout.item_payment
    }

    /**
     * 构造函数
     *
     */
    constructor(context: Context) : super(context) {

    }

    inner class CustomViewHolder : RecyclerView.ViewHolder {

        @BindView(R.id.img_payment)
        lateinit var imgPayment: ImageView
        @BindView(R.id.img_check)
        lateinit var imgCheck: ImageView
        @BindView(R.id.tv_payment)
        lateinit var tvPayment: XTextView

        constructor(view: View) : super(view) {
            ButterKnife.bind(this, view)
        }

        fun bind(paymentModel: PaymentModel) {
            tvPayment.text = paymentModel.paymentTitle
            // paymentIcon is used as a drawable resource ID, not as a URL or bitmap.
            imgPayment.setImageResource(paymentModel.paymentIcon)
            // GONE rather than INVISIBLE removes the check's space from the row. Both branches are
            // assigned on every bind, so a recycled row never keeps the previous item's check.
            imgCheck.visibility = if (paymentModel.isCheck) View.VISIBLE else View.GONE
        }
    }

}
