/*
 * Shows notification rows, each with message text and a formatted date. getViewHolder wraps each
 * inflated item_notifications row in a CustomViewHolder. That holder's constructor binds its two
 * views and sends clicks to onItemClick with the current position and item. setData casts the
 * holder back and calls bind.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View

import butterknife.BindView
import butterknife.ButterKnife

import com.dramemex.provider.R
import com.dramemex.provider.models.NotificationData
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.views.XTextView

@Suppress("DEPRECATION")
open class NotificationsAdapter : BaseRecyclerViewAdapter<NotificationData> {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        // return a custom view holder
        return CustomViewHolder(view)
    }

    /**
     * The cast holds only for holders made by getViewHolder; any other type throws
     * ClassCastException.
     */
    override fun setData(holder: RecyclerView.ViewHolder, data: NotificationData, position: Int) {
        (holder as CustomViewHolder).bind(data, position)
    }

    /**

     * 用于布置视图的XML文件的ID。

     * @return （int）字段资源id
     */
    override val view: Int get() {
        return R.layout.item_notifications
    }

    /**
     * 构造函数
     *
     */
    constructor(context: Context) : super(context) {

    }

    inner class CustomViewHolder : RecyclerView.ViewHolder {

        @BindView(R.id.tv_description)
        lateinit var tvDescription: XTextView
        @BindView(R.id.tv_date_time)
        lateinit var tvDateTime: XTextView

        constructor(view: View) : super(view) {
            ButterKnife.bind(this, view)

            // Position and item are looked up at click time, so a recycled holder passes the item
            // it currently displays.
            view.setOnClickListener { onItemClick(adapterPosition, mArrayList!![adapterPosition]) }
        }

        fun bind(data: NotificationData, position: Int) {
            tvDescription.text = data.tMessage
            // dAddedDate must be non-null, or the !! throws. Unlike the messages row, the date
            // goes through the fixed APP_DATE_TIME_FORMAT pattern rather than covertTimeToText.
            tvDateTime.text = StringUtils.formatDate(data.dAddedDate!!, StringUtils.APP_DATE_TIME_FORMAT)
        }
    }
}
