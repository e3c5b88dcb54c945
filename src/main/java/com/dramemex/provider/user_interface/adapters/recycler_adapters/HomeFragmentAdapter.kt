/*
 * Supplies three signup page fragments to a pager, in order. Each fragment is created once with
 * the adapter, and the same instance is returned for its page every time. Positions outside 0 to 2
 * get null.
 */
package com.dramemex.provider.user_interface.adapters.recycler_adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.dramemex.provider.user_interface.fragments.SignupFragment1
import com.dramemex.provider.user_interface.fragments.SignupFragment2
import com.dramemex.provider.user_interface.fragments.SignupFragment3

class HomeFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var signupFragment1: SignupFragment1 = SignupFragment1()
    private var signupFragment2: SignupFragment2 = SignupFragment2()
    private var signupFragment3: SignupFragment3 = SignupFragment3()

    override fun getItem(position: Int): Fragment? {
        return when (position) {
            0 -> signupFragment1
            1 -> signupFragment2
            2 -> signupFragment3
            else -> null
        }
    }

    /**
     * Must match the branches in getItem; raising it without adding a branch would give the pager
     * null for the new page.
     */
    override fun getCount(): Int {
        return 3
    }

}
