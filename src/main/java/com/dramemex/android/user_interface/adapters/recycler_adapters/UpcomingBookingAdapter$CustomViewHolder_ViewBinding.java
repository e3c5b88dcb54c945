/*
 * Connects the seven fields of a booking row holder to views in its row layout, and releases them
 * on unbind. The constructor looks up each view by id under source: six as XTextView and the
 * credit row as LinearLayout. unbind clears the stored target first, so a second call finds null
 * and throws IllegalStateException.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.XTextView;

public final class UpcomingBookingAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private UpcomingBookingAdapter.CustomViewHolder target;

    @UiThread
    public UpcomingBookingAdapter$CustomViewHolder_ViewBinding(UpcomingBookingAdapter.CustomViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing under source or the view has another type, and
        // the message names the field. A layout that lacks any one of these ids therefore fails
        // when the holder is built, not later when bind runs.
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
        UpcomingBookingAdapter.CustomViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before the fields makes any later unbind call fail the check above.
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
