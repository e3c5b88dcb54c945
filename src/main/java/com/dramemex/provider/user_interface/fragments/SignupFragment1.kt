/*
 * Inflates fragment_sign_1 into the lateinit view field and returns it. initUI runs after
 * inflation, but its body is empty, so the screen has no listeners or dynamic content.
 */
package com.dramemex.provider.user_interface.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseFragment

class SignupFragment1 : BaseFragment() {

    internal lateinit var view: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_sign_1, container, false)
        initUI()
        return view
    }

    private fun initUI() {

    }
}
