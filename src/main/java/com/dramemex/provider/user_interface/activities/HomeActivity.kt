/*
 * Tabs are added in the same order as the fragments list, so a tab's position picks its fragment,
 * and one fragment at a time fills frame_container. After the first tab is shown, the launch
 * intent's extras may start a further screen.
 */
package com.dramemex.provider.user_interface.activities

import android.os.Bundle
import android.support.design.widget.TabLayout

import com.dramemex.provider.R
import com.dramemex.provider.cloud_messaging.FirebaseMessaging
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.user_interface.BaseFragment
import com.dramemex.provider.user_interface.fragments.BookingFragment
import com.dramemex.provider.user_interface.fragments.HomeFragment
import com.dramemex.provider.user_interface.fragments.MessagesFragment
import com.dramemex.provider.user_interface.fragments.SettingsFragment
import com.dramemex.provider.utilities.UiHelper

/**
 * Home screen with four tabs: booking requests, bookings, messages and settings. Opened from a
 * notification, it goes on to the chat or the order that the notification names.
 */
class HomeActivity : BaseAppCompatActivity() {

    /**
     * Built once per activity; switching tabs swaps these same fragment objects in, so each tab
     * reuses its instance.
     */
    private val fragments = listOf<BaseFragment>(HomeFragment(), BookingFragment(), MessagesFragment(), SettingsFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        for (title in intArrayOf(R.string.home, R.string.booking, R.string.message, R.string.settings)) {
            tabLayout.addTab(tabLayout.newTab().setText(title))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                showFragment(fragments[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // TabLayout selects the first tab as it is added, before the listener exists, so the first
        // fragment must be shown here by hand.
        showFragment(fragments[0])
        routeNotification()
    }

    private fun showFragment(fragment: BaseFragment) {
        // commit only schedules the swap on the main thread, so the new fragment is not in the
        // container until the looper runs.
        supportFragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
    }

    /**
     * The extras are the ones FirebaseMessaging puts on its notification's intent.
     */
    private fun routeNotification() {
        // With no booking id, nothing is routed, whatever the type says.
        val bookingId = intent.getStringExtra(FirebaseMessaging.FCM_KEY_BOOKING_ID) ?: return
        // A type other than the three listed starts nothing.
        when (intent.getStringExtra(FirebaseMessaging.FCM_TYPE)) {
            FirebaseMessaging.FCM_TYPE_CHAT -> UiHelper.startChatDetailActivity(mActivity, bookingId)
            FirebaseMessaging.FCM_TYPE_BOOKING_REQUEST, FirebaseMessaging.FCM_TYPE_HIRE_PROVIDER ->
                UiHelper.startOrderDetailActivity(mActivity, bookingId)
        }
    }
}
