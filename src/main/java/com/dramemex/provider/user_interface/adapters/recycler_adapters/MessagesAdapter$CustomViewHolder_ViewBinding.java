/*
 * Fills and empties the five view fields of a messages-row holder. ButterKnife.bind on the holder
 * creates this object, and the constructor looks up each view by ID inside that row's inflated
 * view and casts it to the field's type. unbind gives them back once per instance.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.XTextView;

public final class MessagesAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    /**
     * Set only between construction and the first unbind. Null afterward marks the bindings as
     * released.
     */
    private MessagesAdapter.CustomViewHolder target;

    @UiThread
    public MessagesAdapter$CustomViewHolder_ViewBinding(MessagesAdapter.CustomViewHolder target, View view) {
        this.target = target;
        // Each lookup throws if the row lacks the ID or the view has another class, so a layout
        // change breaks holder creation rather than a later bind.
        target.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tvUserName'", XTextView.class);
        target.tvDateTime = Utils.findRequiredViewAsType(view, R.id.tv_date_time, "field 'tvDateTime'", XTextView.class);
        target.ivProfile = Utils.findRequiredViewAsType(view, R.id.iv_profile, "field 'ivProfile'", ImageView.class);
        target.tvLastMessage = Utils.findRequiredViewAsType(view, R.id.tv_last_message, "field 'tvLastMessage'", XTextView.class);
        target.tvUnreadCount = Utils.findRequiredViewAsType(view, R.id.tv_unread_count, "field 'tvUnreadCount'", XTextView.class);
    }

    @Override
    public void unbind() {
        MessagesAdapter.CustomViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvUserName = null;
        target.tvDateTime = null;
        target.ivProfile = null;
        target.tvLastMessage = null;
        target.tvUnreadCount = null;
    }
}
