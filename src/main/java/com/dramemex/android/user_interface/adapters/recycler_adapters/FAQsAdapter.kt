/*
 * Shows FAQ question and answer pairs in a RecyclerView. It gives the base adapter the row layout,
 * a factory for its own holder and a step that fills a holder with one FaqsQuestion. Each holder
 * binds its two text views on creation and sends row clicks to the base adapter's onItemClick with
 * the clicked item.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.dramemex.provider.R
import com.dramemex.provider.models.FaqsQuestion
import com.dramemex.provider.user_interface.adapters.recycler_adapters.BaseRecyclerViewAdapter
import com.dramemex.provider.views.XTextView

open class FAQsAdapter(context: Context) : BaseRecyclerViewAdapter<FaqsQuestion>(context) {


    override val view: Int get() {
        return R.layout.item_questions_answers
    }

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return CustomViewHolder(view)
    }

    /**
     * The cast holds because getViewHolder here only creates CustomViewHolder.
     */
    override fun setData(holder: RecyclerView.ViewHolder, data: FaqsQuestion, position: Int) {
        (holder as CustomViewHolder).bind(data, position)
    }

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.tv_question)
        lateinit var tvQuestion: XTextView

        @BindView(R.id.tv_answer)
        lateinit var tvAnswer: XTextView

        init {

            // Must run before bind, since tvQuestion and tvAnswer are lateinit and reading them
            // unbound throws.
            ButterKnife.bind(this, itemView)

            itemView.setOnClickListener {
                // The position is read when the click happens, not when the holder is made,
                // because a recycled holder shows different items over time.
                onItemClick(this.adapterPosition, mArrayList!![this.adapterPosition])
            }

        }

        fun bind(data: FaqsQuestion, position: Int) {
            tvQuestion.text = "Q: " + data.tQuestion
            tvAnswer.text = "Ans: " + data.tAnswer


        }
    }
}
