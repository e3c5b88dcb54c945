/*
 * Fills the three view fields of a WorkShopImagesAdapter.CustomViewHolder from its item view, then
 * clears them on request. The constructor looks up each view by id and type and stores it in the
 * holder. unbind drops the holder and nulls those fields, and it can succeed only once.
 */
package com.evviria.android.user_interface.adapters.recycler_adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramemex.provider.R;
import com.dramemex.provider.views.SquareRoundedImageView;

public final class WorkShopImagesAdapter$CustomViewHolder_ViewBinding implements Unbinder {
    private WorkShopImagesAdapter.CustomViewHolder target;

    @UiThread
    public WorkShopImagesAdapter$CustomViewHolder_ViewBinding(WorkShopImagesAdapter.CustomViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another class, and it
        // uses the quoted field name in that error.
        target.ivWorkplace = Utils.findRequiredViewAsType(source, R.id.iv_workplace, "field 'ivWorkplace'", SquareRoundedImageView.class);
        target.ivWorkplaceCancel = Utils.findRequiredViewAsType(source, R.id.iv_workplace_cancel, "field 'ivWorkplaceCancel'", ImageView.class);
        target.layWorkplace = Utils.findRequiredViewAsType(source, R.id.lay_workplace, "field 'layWorkplace'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WorkShopImagesAdapter.CustomViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind hit the exception above.
        this.target = null;

        target.ivWorkplace = null;
        target.ivWorkplaceCancel = null;
        target.layWorkplace = null;
    }
}
