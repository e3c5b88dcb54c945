/*
 * Fills the seven view fields of a PastBookingAdapter.CustomViewHolder with views found by id
 * under the row's root, and nulls them again on unbind. Because the stored holder is cleared
 * before the fields, calling unbind twice on one binding throws.
 */
package com.dramemex.android.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.XTextView;

public final class PastBookingAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; this alone is how a repeated unbind is detected.
     */
    private PastBookingAdapter.CustomViewHolder target;

    /**
     * Touches views, so it is meant for the main thread.
     */
    @UiThread
    public PastBookingAdapter$CustomViewHolder_ViewBinding(PastBookingAdapter.CustomViewHolder target, View source) {
        this.target = target;
        // A missing id or a view of another class makes the lookup throw with the field name in
        // the message, so layout mismatches show up when the holder is created.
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
        PastBookingAdapter.CustomViewHolder target = this.target;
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
