package com.dramemex.provider.user_interface.activities

import android.content.DialogInterface

/**
 * Records each tick of the services dialog in arrBoolean, at the ticked item's index.
 */
class ServicePopupListener(private val arrBoolean: Array<Boolean>?) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        arrBoolean?.set(which, isChecked)
    }
}
