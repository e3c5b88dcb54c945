/*
 * Fills the seven view fields of an OngoingBookingAdapter.CustomViewHolder with views looked up by
 * id under the row's root view, and clears them on unbind. unbind drops the stored holder before
 * nulling the fields, so a second call on the same binding throws.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.XTextView;

public final class OngoingBookingAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that is the only state used to reject a repeat call.
     */
    private OngoingBookingAdapter.CustomViewHolder target;

    /**
     * Must run on the main thread, since it reads and stores views.
     */
    @UiThread
    public OngoingBookingAdapter$CustomViewHolder_ViewBinding(OngoingBookingAdapter.CustomViewHolder target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the field if the id is missing under source or
        // the view has another class, so a layout mismatch fails here at bind time.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", XTextView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", XTextView.class);
        target.tvBookingStatus = Utils.findRequiredViewAsType(source, R.id.tv_booking_status, "field 'tvBookingStatus'", XTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", XTextView.class);
        target.tvRequiredCredit = Utils.findRequiredViewAsType(source, R.id.tv_required_credit, "field 'tvRequiredCredit'", XTextView.class);
        target.tvBudgetRange = Utils.findRequiredViewAsType(source, R.id.tv_budget_range, "field 'tvBudgetRange'", XTextView.class);
        target.layRequireCredit = Utils.findRequiredViewAsType(source, R.id.lay_require_credit, "field 'layRequireCredit'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OngoingBookingAdapter.CustomViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvUserName = null;
        target.tvServiceName = null;
        target.tvBookingStatus = null;
        target.tvDate = null;
        target.tvRequiredCredit = null;
        target.tvBudgetRange = null;
        target.layRequireCredit = null;
    }
}
