/*
 * Shows chat messages in a RecyclerView using two row layouts. getItemViewType picks the own
 * layout when a message's eMessageStatus equals AppConstants.MESSAGE_SENT and the reply layout
 * otherwise, and onCreateViewHolder inflates to match. The holder's bind then fills the text,
 * relative date and avatar. Own rows use the photo of the user stored at construction, while other
 * rows use the message's own image. Each method that changes the list also posts the matching
 * RecyclerView change notice.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.dramemex.provider.R
import com.dramemex.provider.models.MessageDetail
import com.dramemex.provider.models.User
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.views.XTextView

import de.hdodenhof.circleimageview.CircleImageView

open class ChatMessagesAdapter(context: Context) :
    RecyclerView.Adapter<ChatMessagesAdapter.CustomViewHolder>() {

    /**
     * These are the two view-type codes; onCreateViewHolder treats any code other than TYPE_OWN as
     * a reply row.
     */
    private var TYPE_OWN = 0
    private val TYPE_OPPONENT = 1
    /**
     * Indexed by adapter position; getItemViewType, bind and getItemCount all read this list.
     */
    private var mArrayList: ArrayList<MessageDetail> = ArrayList()
    private var mContext: Context? = context
    /**
     * The stored user and its photo are read once when the adapter is built. A later change of
     * user does not update rows.
     */
    private var user: User? = Helper.getUser()
    private var userPhoto = user?.vImage

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view: View
        if (viewType == TYPE_OWN) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_own, parent, false)
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_reply, parent, false)
        }
        return CustomViewHolder(view)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.bind(mArrayList[position], position)
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a message whose status equals MESSAGE_SENT gets 0 and inflates
        // item_chat_own; any other status gets 1 and inflates item_chat_reply.
        return if (mArrayList[position].eMessageStatus.equals(AppConstants.MESSAGE_SENT)) {
            TYPE_OWN
        } else {
            TYPE_OPPONENT
        }
    }

    override fun getItemCount(): Int {
        return mArrayList.size
    }

    inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /*!
            Butter Knife Init
             */
        @BindView(R.id.tv_message)
        lateinit var tvMessage: XTextView

        @BindView(R.id.tv_message_date)
        lateinit var tvMessageDate: XTextView

        @BindView(R.id.iv_profile)
        lateinit var ivProfile: CircleImageView

        init {
            // Binding must happen here before bind() reads the lateinit fields, or the first
            // access to them throws.
            ButterKnife.bind(this, view)

            view.setOnClickListener {

            }
        }

        fun bind(data: MessageDetail, position: Int) {

            tvMessage.text = data.tMessage
            val date = data.dAddedDate
            // A null date sets empty text, so a recycled row never keeps the previous message's
            // date.
            tvMessageDate.text = if (date != null) StringUtils.covertTimeToText(date) else ""

            // Uses the same view-type test as the layout choice, so the avatar always matches the
            // row's side; when mContext is null no image is loaded.
            if (getItemViewType(position) == TYPE_OWN) {
                if (mContext != null) {
                    Glide.with(mContext!!).load(userPhoto).thumbnail(0.5f).into(ivProfile)
                }
            } else {
                if (mContext != null) {
                    Glide.with(mContext!!).load(data.vImage).thumbnail(0.5f).into(ivProfile)
                }
            }
        }
    }

    /**
     * Replaces rather than appends: calling this with two items on a list of five leaves exactly
     * two.
     */
    fun addAll(array: ArrayList<MessageDetail>) {
        mArrayList.clear()
        mArrayList.addAll(array)
        notifyDataSetChanged()
    }

    /**
     * Swaps in a fresh list filled from the argument, so later adds or removals on the caller's
     * list do not reach the adapter.
     */
    fun updateAll(mArrayList: ArrayList<MessageDetail>) {
        this.mArrayList = ArrayList()
        this.mArrayList.addAll(mArrayList)
        notifyDataSetChanged()
    }

    fun clear() {
        mArrayList.clear()
        notifyDataSetChanged()
    }

    /**
     * @param position is the item update position.
     * @param obj      current item object
     */
    fun update(position: Int, obj: MessageDetail) {
        // The position must be in 0 until size, or set throws IndexOutOfBoundsException.
        mArrayList.set(position, obj)
        notifyItemChanged(position)
    }

    /**
     * @param position is the item remove position.
     */
    fun remove(position: Int) {
        mArrayList.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * @param obj is the new item which you need to added in @mArrayList.
     */
    fun add(obj: MessageDetail) {
        // The size is read before adding, so it is the new item's index; with three items, the
        // item is inserted at 3.
        val position = mArrayList.size
        mArrayList.add(obj)
        notifyItemInserted(position)
    }
}
