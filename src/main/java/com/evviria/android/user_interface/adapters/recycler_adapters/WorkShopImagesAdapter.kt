/*
 * Lists workplace photos in a RecyclerView by overriding the BaseRecyclerViewAdapter hooks for the
 * layout (view), holder creation and per-item binding. Each row shows either the photo with a
 * cancel icon or the layWorkplace layout. A tap on a row goes to onItemClick. A tap on the cancel
 * icon goes to onCancelButtonClick, which does nothing unless a subclass overrides it.
 */
package com.evviria.android.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.dramemex.provider.R
import com.dramemex.provider.models.VWorkplacePhotoItem
import com.dramemex.provider.user_interface.adapters.recycler_adapters.BaseRecyclerViewAdapter
import com.dramemex.provider.views.SquareRoundedImageView

open class WorkShopImagesAdapter : BaseRecyclerViewAdapter<VWorkplacePhotoItem> {
    constructor(context: Context):super(context)

    override fun getViewHolder(view: View): RecyclerView.ViewHolder =  CustomViewHolder(view)

    override fun setData(holder: RecyclerView.ViewHolder, data: VWorkplacePhotoItem, position: Int) {
        (holder as CustomViewHolder).bind(data, position)
    }

    override val view: Int
        get() =  R.layout.rv_item_work_space

    open fun onCancelButtonClick(adapterPosition: Int, data: VWorkplacePhotoItem) {

    }


    inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.iv_workplace)
        lateinit var ivWorkplace: SquareRoundedImageView
        @BindView(R.id.iv_workplace_cancel)
        lateinit var ivWorkplaceCancel: ImageView
        @BindView(R.id.lay_workplace)
        lateinit var layWorkplace: LinearLayout

        init {
            ButterKnife.bind(this, view)
            // adapterPosition is read when the tap happens, not when the holder is created, so a
            // recycled holder reports its current row and mArrayList item.
            view.setOnClickListener { v -> onItemClick(adapterPosition, mArrayList!![adapterPosition]) }
        }

        fun bind(data: VWorkplacePhotoItem, position: Int) {
            // An item without a photo id is the "add photo" placeholder
            if (data.workplacephotosId == null || data.workplacephotosId!!.isBlank()) {
                // Both branches set all three visibilities, because a recycled holder keeps
                // whatever the previous row left.
                ivWorkplace.visibility = View.GONE
                layWorkplace.visibility = View.VISIBLE
                ivWorkplaceCancel.visibility = View.GONE
            } else {

                ivWorkplace.visibility = View.VISIBLE
                layWorkplace.visibility = View.GONE
                ivWorkplaceCancel.visibility = View.VISIBLE
                // Only photo rows get this listener. A placeholder row may keep an old one, but
                // its icon is GONE there and cannot be tapped.
                ivWorkplaceCancel.setOnClickListener { onCancelButtonClick(adapterPosition, data) }
                Glide.with(mContext)
                        .load(data.workplaceImage)
                        .thumbnail(0.5f)
                        .into(ivWorkplace)
            }
        }
    }

}
