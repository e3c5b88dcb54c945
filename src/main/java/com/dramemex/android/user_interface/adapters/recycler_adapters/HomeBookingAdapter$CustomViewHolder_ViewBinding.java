/*
 * The constructor finds eight views under the row's root and stores each on the holder. unbind
 * later drops the holder link and sets those same eight fields back to null, so the holder stops
 * referencing the row's views. Each binding is meant to be unbound at most once.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.XButton;
import com.dramemex.provider.views.XTextView;

/**
 * Copies the CustomViewHolder's views from item_home_booking into its fields by id.
 */
public final class HomeBookingAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It becomes null once unbind has run, which is what the guard in unbind
     * checks.
     */
    private HomeBookingAdapter.CustomViewHolder target;

    @UiThread
    public HomeBookingAdapter$CustomViewHolder_ViewBinding(HomeBookingAdapter.CustomViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from the row or the view is not of the given
        // class; the quoted field name goes into that error message.
        target.btnView = Utils.findRequiredViewAsType(source, R.id.btn_view, "field 'btnView'", XButton.class);
        target.tvBookingNo = Utils.findRequiredViewAsType(source, R.id.tv_booking_no, "field 'tvBookingNo'", XTextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", XTextView.class);
        target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", XTextView.class);
        target.tvRequiredCredit = Utils.findRequiredViewAsType(source, R.id.tv_required_credit, "field 'tvRequiredCredit'", XTextView.class);
        target.tvBudgetRange = Utils.findRequiredViewAsType(source, R.id.tv_budget_range, "field 'tvBudgetRange'", XTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", XTextView.class);
        target.tvRequireCreditLabel = Utils.findRequiredViewAsType(source, R.id.tv_required_credit_label, "field 'tvRequireCreditLabel'", XTextView.class);
    }

    @Override
    public void unbind() {
        HomeBookingAdapter.CustomViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind hits the exception above instead of
        // clearing twice.
        this.target = null;

        target.btnView = null;
        target.tvBookingNo = null;
        target.tvUserName = null;
        target.tvServiceName = null;
        target.tvRequiredCredit = null;
        target.tvBudgetRange = null;
        target.tvDate = null;
        target.tvRequireCreditLabel = null;
    }
}
