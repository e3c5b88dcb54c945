/*
 * Inflates fragment_sign_2 into the lateinit view field and returns it with no setup or listeners,
 * so the screen shows exactly what the layout resource defines.
 */
package com.dramemex.provider.user_interface.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseFragment

class SignupFragment2 : BaseFragment() {

    internal lateinit var view: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sign_2, container, false)
        return view
    }
}
