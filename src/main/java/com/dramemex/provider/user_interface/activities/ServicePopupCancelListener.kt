package com.dramemex.provider.user_interface.activities

import android.content.DialogInterface

/**
 * Cancel of the services dialog: closes it and keeps the earlier choice.
 */
object ServicePopupCancelListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
