/*
 * Shows message rows, each with a sender name, last message text, time text and profile picture.
 * getViewHolder wraps each inflated item_messages row in a CustomViewHolder. setData casts the
 * holder back to that type and hands it the MessageData. The holder's constructor binds its views
 * through ButterKnife and attaches one click listener that passes the row's current position and
 * item to onItemClick.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.dramemex.provider.R
import com.dramemex.provider.models.MessageData
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.views.XTextView

@Suppress("DEPRECATION")
/**
 * 信息适配器。
 */
open class MessagesAdapter : BaseRecyclerViewAdapter<MessageData> {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return CustomViewHolder(view)
    }

    /**
     * 用于布置视图项的xml文件的ID。
     *
     * @return 字段资源ID。
     */
    override val view: Int get() {
        return R.layout.item_messages
    }

    /**
     * The cast assumes every holder came from getViewHolder. A holder of any other type throws
     * ClassCastException.
     */
    override fun setData(holder: RecyclerView.ViewHolder, data: MessageData, position: Int) {
        (holder as CustomViewHolder).bind(data, position)
    }

    /**
     * 构造函数
     *
     */
    constructor(context: Context) : super(context) {

    }

    /**
     * Declared inner so the holder can reach the adapter's mContext, mArrayList and onItemClick.
     */
    inner class CustomViewHolder : RecyclerView.ViewHolder {

        @BindView(R.id.tv_user_name)
        lateinit var tvUserName: XTextView
        @BindView(R.id.tv_date_time)
        lateinit var tvDateTime: XTextView
        @BindView(R.id.tv_last_message)
        lateinit var tvLastMessage: XTextView
        @BindView(R.id.tv_unread_count)
        lateinit var tvUnreadCount: XTextView
        @BindView(R.id.iv_profile)
        lateinit var ivProfile: ImageView

        constructor(view: View) : super(view) {
            ButterKnife.bind(this, view)

            // adapterPosition is read when the click happens, not when the holder is built, so a
            // recycled holder reports the item it shows now.
            view.setOnClickListener { onItemClick(adapterPosition, mArrayList!![adapterPosition]) }
        }

        fun bind(data: MessageData, position: Int) {
            tvUserName.text = data.vFullName
            tvLastMessage.text = data.tMessage
            // dAddedDate must be non-null here, or the !! throws during bind.
            tvDateTime.text = StringUtils.covertTimeToText(data.dAddedDate!!)

            // Glide only runs when StringUtils.isValid accepts vImage. Otherwise the recycled row's
            // photo is cleared.
            if (StringUtils.isValid(data.vImage)) {
                // thumbnail(0.5f) shows a half-size version of the same image while the full one
                // loads.
                Glide.with(mContext)
                        .load(data.vImage)
                        .thumbnail(0.5f)
                        .into(this.ivProfile)
            } else {
                // clear also cancels any load still pending for this view from an earlier row, so
                // an older photo cannot land after this row is shown.
                Glide.with(mContext).clear(this.ivProfile)
            }
        }
    }

}
