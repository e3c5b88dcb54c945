/*
 * Fills a RecyclerView with ten rows, each inflated from the drawer menu item layout. No data is
 * bound, so every row shows the layout exactly as inflated.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.dramemex.provider.R
import com.dramemex.provider.utilities.AppConstants

class EmptyAdapter(mContext: Context) : RecyclerView.Adapter<EmptyAdapter.CustomViewHolder>(), AppConstants {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_drawer_menu, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count is fixed at ten and does not depend on any list.
        return 10
    }

    /**
     * Nothing is set per position, so all ten rows look the same.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
    }

    inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            /*!
             Butter Knife Init
              */
            ButterKnife.bind(this, view)
        }
    }
}
