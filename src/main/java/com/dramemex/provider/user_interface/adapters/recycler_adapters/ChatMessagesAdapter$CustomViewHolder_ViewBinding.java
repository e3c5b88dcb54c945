/*
 * Connects a chat row holder to its views and later releases them. The constructor finds the
 * message text, message date and profile image views by id in the row view and stores them in the
 * holder's fields, failing if any is missing or has the wrong type. unbind clears those fields and
 * the binding's own target reference.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.XTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatMessagesAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private ChatMessagesAdapter.CustomViewHolder target;

    @UiThread
    public ChatMessagesAdapter$CustomViewHolder_ViewBinding(ChatMessagesAdapter.CustomViewHolder target, View source) {
        this.target = target;

        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", XTextView.class);
        target.tvMessageDate =
                Utils.findRequiredViewAsType(source, R.id.tv_message_date, "field 'tvMessageDate'", XTextView.class);
        target.ivProfile =
                Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        ChatMessagesAdapter.CustomViewHolder target = this.target;
        // The target is null only after unbind has already run, so a second call fails loudly
        // instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvMessage = null;
        target.tvMessageDate = null;
        target.ivProfile = null;
    }
}
