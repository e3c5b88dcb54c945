/*
 * Wires the notification row's description and date views into
 * NotificationsAdapter.CustomViewHolder when ButterKnife.bind runs on it. unbind releases them.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.XTextView;

/**
 * Binds the two holder fields. tvDescription is looked up by R.id.tv_description, and a missing or
 * mistyped view throws.
 */
public final class NotificationsAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind, so a second call finds null and throws.
     */
    private NotificationsAdapter.CustomViewHolder target;

    @UiThread
    public NotificationsAdapter$CustomViewHolder_ViewBinding(NotificationsAdapter.CustomViewHolder target, View view) {
        this.target = target;
        target.tvDescription = Utils.findRequiredViewAsType(view, R.id.tv_description, "field 'tvDescription'", XTextView.class);
        // The row for messages uses the same ID, but this lookup searches only the view passed in,
        // so the two rows never share a view.
        target.tvDateTime = Utils.findRequiredViewAsType(view, R.id.tv_date_time, "field 'tvDateTime'", XTextView.class);
    }

    @Override
    public void unbind() {
        NotificationsAdapter.CustomViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDescription = null;
        target.tvDateTime = null;
    }
}
