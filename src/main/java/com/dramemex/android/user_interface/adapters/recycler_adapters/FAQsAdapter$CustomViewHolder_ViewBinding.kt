/*
 * Binds the question and answer text views of one FAQ row holder to the views in its layout and
 * later drops the link to the holder. The init block fills the holder's fields, so it must run
 * before the holder sets any text.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters

import android.support.annotation.UiThread
import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.dramemex.provider.R
import com.dramemex.provider.views.XTextView

// ButterKnife finds this binding class by name at runtime
class `FAQsAdapter$CustomViewHolder_ViewBinding` @UiThread constructor(target: FAQsAdapter.CustomViewHolder, source: View) : Unbinder {
    private var target: FAQsAdapter.CustomViewHolder? = null

    init {
        this.target = target
        // ButterKnife throws here if the layout has no view with this id or the view is not an
        // XTextView, so a missing view fails at bind time.
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", XTextView::class.java)
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", XTextView::class.java)
    }

    override fun unbind() {
        // After the first unbind the target is null, so a second call throws instead of doing
        // nothing.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

    }
}
