/*
 * Shows question-and-answer items as list rows built from the item_questions_answers layout.
 * getViewHolder wraps each row view in a CustomViewHolder, and setData casts the holder back and
 * calls bind to fill the texts with "Q: " and "Ans: " prefixes. Each holder connects its views in
 * init and forwards row clicks to onItemClick with the clicked position and item.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.BindView
import butterknife.ButterKnife
import com.dramemex.provider.R
import com.dramemex.provider.models.QuestionAnsItem
import com.dramemex.provider.user_interface.adapters.recycler_adapters.BaseRecyclerViewAdapter
import com.dramemex.provider.views.XTextView

open class QuestionsAdapter(context: Context) : BaseRecyclerViewAdapter<QuestionAnsItem>(context) {

    override val view: Int
        get() = R.layout.item_questions_answers


    override fun setData(holder: RecyclerView.ViewHolder, data: QuestionAnsItem, position: Int) {
        (holder as CustomViewHolder).bind(data, position)


    }


    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return CustomViewHolder(view)

    }


    inner class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.tv_question)
        lateinit var tvQuestion: XTextView

        @BindView(R.id.tv_answer)
        lateinit var tvAnswer: XTextView

        fun bind(data: QuestionAnsItem, position: Int) {
            tvQuestion.text = "Q: " + data.question
            tvAnswer.text = "Ans: " + data.answer
        }
        init {
            ButterKnife.bind(this, view)
            // adapterPosition is read when the click happens, not when the holder is built, so a
            // reused holder reports the row it shows now.
            view.setOnClickListener { onItemClick(adapterPosition, mArrayList!![adapterPosition]) }
        }
    }
}
