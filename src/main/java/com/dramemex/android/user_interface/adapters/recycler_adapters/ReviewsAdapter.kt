/*
 * Builds review rows from the item_review layout, with holders that connect no fields and with a
 * setData that writes nothing. getItemCount is fixed at ten, so the list has ten rows whatever
 * list the adapter holds.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.ButterKnife
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.adapters.recycler_adapters.BaseRecyclerViewAdapter

class ReviewsAdapter(context: Context) : BaseRecyclerViewAdapter<ReviewsAdapter.CustomViewHolder>(context) {

    override val view: Int
        get() = R.layout.item_review

    override fun setData(holder: RecyclerView.ViewHolder, data: CustomViewHolder, position: Int) {

    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return CustomViewHolder(view)

    }


    inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            ButterKnife.bind(this, view)
        }
    }

    override fun getItemCount(): Int = 10
}
