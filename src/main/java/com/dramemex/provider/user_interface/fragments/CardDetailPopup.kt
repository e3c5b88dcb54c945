/*
 * Shows a bottom sheet of card details whose continue button opens the home screen. The sheet
 * theme is set in onCreate, before the dialog exists, and the click listener is attached as soon
 * as the layout is inflated.
 */
package com.dramemex.provider.user_interface.fragments

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.UiHelper

class CardDetailPopup: BottomSheetDialogFragment() {
    internal lateinit var view: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, which happens after
        // onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.bottom_dialog_card_details, container, false)
        setListener()
        return view
    }

    private fun setListener() {
        view.findViewById<CardView>(R.id.btn_continue).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The cast requires the sheet to be attached to a host that is a
                // BaseAppCompatActivity; otherwise it throws.
                UiHelper.startHomeActivity(activity as BaseAppCompatActivity )
            }
        })
    }


    companion object {
        /**
         * Takes no arguments and sets no state, so it is equivalent to calling the constructor
         * directly.
         */
        fun newInstance(): CardDetailPopup {
            return CardDetailPopup()
        }
    }
}
