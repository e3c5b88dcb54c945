package com.dramemex.provider.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.provider.utilities.AppConstants

/**
 * Base adapter that keeps its items in mArrayList. Subclasses supply the row layout id through
 * view, the holder through getViewHolder and the binding through setData.
 */
abstract class BaseRecyclerViewAdapter<T>(var mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), AppConstants {
    private var margin: Int = 0
    var mArrayList: ArrayList<T>? = ArrayList()

    /**
     * @return Layout of viewHolder
     */
    abstract val view: Int

    /**
     * @return ViewHolder of recyclerView
     */
    abstract fun getViewHolder(view: View): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(view, parent, false)
        return getViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mArrayList != null) {
            if (mArrayList!!.size > 0) {
                // The item is looked up by adapterPosition when the click happens, not when the
                // row is bound. A row shifted by later inserts or removals therefore reports its
                // current item.
                holder.itemView.setOnClickListener { if (holder.adapterPosition != RecyclerView.NO_POSITION) onItemClick(holder.adapterPosition, mArrayList!![holder.adapterPosition]) }
            }
        }

        if (mArrayList != null) {
            if (mArrayList!!.size > 0) {
                setData(holder, mArrayList!![holder.adapterPosition], position)
            }
        }
    }

    /**
     * @param position is the item click position.
     * @param data     is the current item object
     */
    open fun onItemClick(position: Int, data: T) {}

    override fun getItemCount(): Int {
        return mArrayList!!.size
    }

    /**
     * @param holder   is the ViewHolder
     * @param data     is the current item object
     * @param position is @holder item position
     */
    abstract fun setData(holder: RecyclerView.ViewHolder, data: T, position: Int)

    fun addAll(mArrayList: ArrayList<T>?) {
        if (mArrayList != null) {
            // Read before appending, so the inserted range starts at the old size. For example, 5
            // items plus 3 new ones notifies positions 5 to 7.
            val positionStart = itemCount
            this.mArrayList!!.addAll(mArrayList)
            notifyItemRangeInserted(positionStart, mArrayList.size)
        }
    }

    fun updateAll(mArrayList: ArrayList<T>) {
        // A new list is filled with the given items, so later changes to the caller's list do not
        // reach the adapter. Positions may all differ, so the whole set is refreshed.
        this.mArrayList = ArrayList()
        this.mArrayList!!.addAll(mArrayList)
        notifyDataSetChanged()
    }

    fun clear() {
        mArrayList!!.clear()
        notifyDataSetChanged()
    }

    /**
     * @param position is the item update position.
     * @param obj      current item object
     */
    fun update(position: Int, obj: T) {
        mArrayList!![position] = obj
        notifyItemChanged(position)
    }

    /**
     * @param position is the item remove position.
     */
    fun remove(position: Int) {
        mArrayList!!.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * @param obj is the new item which you need to added in @mArrayList.
     */
    fun add(obj: T) {
        // Size taken before add is the index the new item lands on.
        val position = mArrayList!!.size
        mArrayList!!.add(obj)
        notifyItemInserted(position)
    }

    fun getmArrayList(): ArrayList<T> {
        return mArrayList!!
    }

}
