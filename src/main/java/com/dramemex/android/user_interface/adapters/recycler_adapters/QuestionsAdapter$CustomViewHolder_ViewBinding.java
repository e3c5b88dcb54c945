/*
 * Connects the two text fields of a question-and-answer row holder to views inside its row layout,
 * and clears them again on unbind. The constructor fills the fields, and unbind nulls them and
 * throws if called a second time.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.XTextView;

public final class QuestionsAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private QuestionsAdapter.CustomViewHolder target;

    /**
     * Each lookup finds the id under source and casts it to XTextView; a missing view or wrong
     * type throws, with the quoted field name in the message.
     */
    @UiThread
    public QuestionsAdapter$CustomViewHolder_ViewBinding(QuestionsAdapter.CustomViewHolder target, View source) {
        this.target = target;
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", XTextView.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", XTextView.class);
    }

    @Override
    public void unbind() {
        QuestionsAdapter.CustomViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvQuestion = null;
        target.tvAnswer = null;
    }
}
