package com.dramemex.provider.user_interface.activities

import android.content.DialogInterface

/**
 * Records each tick of the profile's services dialog in arrBoolean.
 */
class ServiceChoiceListener(private val arrBoolean: Array<Boolean>) : DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        arrBoolean[which] = isChecked
    }
}
