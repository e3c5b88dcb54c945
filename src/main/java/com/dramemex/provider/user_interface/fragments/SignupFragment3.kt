/*
 * Holds the inflated fragment_sign_3 layout in the lateinit view field and hands it back
 * unchanged; nothing is bound or listened to after inflation.
 */
package com.dramemex.provider.user_interface.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseFragment

class SignupFragment3 : BaseFragment() {

    internal lateinit var view: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_sign_3, container, false)
        return view
    }
}
