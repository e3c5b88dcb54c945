/*
 * Pager adapter that serves a fixed list of fragments, one page each.
 */
package com.dramemex.provider.user_interface.adapters

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.dramemex.provider.user_interface.BaseFragment

/**
 * One page per given fragment, in list order.
 */
class BookingPagerAdapter(fragmentManager: FragmentManager, private val fragments: List<BaseFragment>) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Returns the list's own instance, so callers can reach a page's fragment and its view by
     * position.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
