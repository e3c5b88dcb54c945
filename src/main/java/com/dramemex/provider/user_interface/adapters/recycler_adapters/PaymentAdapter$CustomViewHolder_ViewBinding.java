/*
 * Connects the payment row's icon, check mark and title views to PaymentAdapter.CustomViewHolder
 * when ButterKnife.bind runs on the holder. unbind sets them to null again. Lookups start from the
 * row's own view, so IDs resolve only within that one inflated item.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.XTextView;

public final class PaymentAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private PaymentAdapter.CustomViewHolder target;

    @UiThread
    public PaymentAdapter$CustomViewHolder_ViewBinding(PaymentAdapter.CustomViewHolder target, View view) {
        this.target = target;
        // Each view must exist with the stated type. Otherwise the lookup throws and the holder is
        // never finished.
        target.imgPayment = Utils.findRequiredViewAsType(view, R.id.img_payment, "field 'imgPayment'", ImageView.class);
        target.imgCheck = Utils.findRequiredViewAsType(view, R.id.img_check, "field 'imgCheck'", ImageView.class);
        target.tvPayment = Utils.findRequiredViewAsType(view, R.id.tv_payment, "field 'tvPayment'", XTextView.class);
    }

    @Override
    public void unbind() {
        PaymentAdapter.CustomViewHolder target = this.target;
        if (target == null) {
            // A second unbind on the same object ends here, because the first one set target to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgPayment = null;
        target.imgCheck = null;
        target.tvPayment = null;
    }
}
