/*
 * Shows a bottom sheet that collects a quote's price and notes and hands them to the hosting
 * component. onAttach captures the host as the SendQuoteListener. onCreateView inflates the layout
 * into the shared view field and only then wires the continue button, so the field is set before
 * setListener reads it. On tap, an invalid price raises a toast and keeps the sheet open, while a
 * valid one passes price and notes to onSubmit and dismisses.
 */
package com.dramemex.provider.user_interface.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.provider.R
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.views.XEditText

open class SendQuotePopup : BottomSheetDialogFragment() {
    private var mListener: SendQuoteListener? = null
    internal lateinit var view: View
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom sheet theme here in onCreate, because setStyle has to run before the
        // dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must implement SendQuoteListener; if the cast fails, the exception is ignored
        // and mListener stays null.
        try {
            mListener = context as SendQuoteListener
        } catch (e: ClassCastException) {
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.bottom_dialog_send_quote, container, false)
        setListener()
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            Helper.hideKeyboard(activity!!)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
    }

    private fun setListener() {
        view.findViewById<CardView>(R.id.btn_continue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (!StringUtils.isValid(this@SendQuotePopup.getView()!!.findViewById<XEditText>(R.id.et_price).text.toString())) {
                    UiHelper.toast(getString(R.string.validation_price))
                } else {
                    // Only the price is validated, so an empty notes field still submits as an
                    // empty string.
                    mListener!!.onSubmit(this@SendQuotePopup.getView()!!.findViewById<XEditText>(R.id.et_price).text.toString(), this@SendQuotePopup.getView()!!.findViewById<XEditText>(R.id.et_notes).text.toString())
                    dismiss()
                }
            }
        })
    }

    interface SendQuoteListener {
        fun onSubmit(price: String, note:String)
    }

    companion object {
        fun newInstance(): SendQuotePopup {
            return SendQuotePopup()
        }
    }
}
