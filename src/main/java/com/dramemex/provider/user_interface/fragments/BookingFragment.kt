/*
 * Shows a bookings screen with three swipeable pages (ongoing, upcoming, past) under a tab strip,
 * plus a toolbar notification icon that opens the notification list. onCreateView inflates the
 * layout first. initUI then builds the page list and adapter, links the pager to the tab layout
 * and calls setupTabs, and only after that is the toolbar set up and given its menu. setupTabs
 * gives each tab a custom view holding a title and an indicator image. Two listeners keep exactly
 * one indicator visible, one following tab taps and one following page swipes.
 */
package com.dramemex.provider.user_interface.fragments

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.dramemex.android.user_interface.fragments.BookingOngoingFragment
import com.dramemex.android.user_interface.fragments.BookingPastFragment
import com.dramemex.android.user_interface.fragments.BookingUpcomingFragment
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseFragment
import com.dramemex.provider.user_interface.adapters.BookingPagerAdapter
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.views.XTextView

import java.util.ArrayList

class BookingFragment:BaseFragment() {

    private lateinit var pagerAdapter:BookingPagerAdapter
    /**
     * Page order here fixes the tab order: index 0 is ongoing, 1 is upcoming and 2 is past, which
     * must match the titles and indicator indexes set in setupTabs.
     */
    private lateinit var fragments:ArrayList<BaseFragment>
    /**
     * Root of the inflated layout. Every helper finds its views through it, so it must be assigned
     * before initUI or setupMenu runs; reading a lateinit before that throws.
     */
    internal lateinit var view: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_bookings, container, false)
        initUI()
        setUpToolbar(view)
        updateToolbarTitle(getString(R.string.booking))
        setupMenu()
        return view
    }

    // The support action bar rebuilds the toolbar's menu from the options menu, dropping the item
    // that setupMenu inflated, so the notification icon is added here as well.
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.notification_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun setupMenu() {
        view.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.notification_menu)
        // The clicked item is ignored, so every item in this toolbar's menu opens the notification
        // list, and returning true marks the click as handled.
        view.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener (object : Toolbar.OnMenuItemClickListener{
            override fun onMenuItemClick(item: MenuItem?): Boolean
            {
                UiHelper.startNotificationListActivity(mActivity)
                return true
            }

        })
    }

    private fun initUI() {
        fragments =ArrayList()
        fragments.add(BookingOngoingFragment())
        fragments.add(BookingUpcomingFragment())
        fragments.add(BookingPastFragment())
        pagerAdapter = BookingPagerAdapter(childFragmentManager, fragments)
        view.findViewById<ViewPager>(R.id.pager).adapter=pagerAdapter
        // With three pages the limit works out to 3 - 1 = 2, so all pages stay created while
        // swiping instead of being destroyed and rebuilt.
        view.findViewById<ViewPager>(R.id.pager).offscreenPageLimit = pagerAdapter.getCount() - 1
        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views can only be
        // attached after this call, which is why setupTabs runs last.
        view.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(view.findViewById<ViewPager>(R.id.pager))
        setupTabs()
    }

    private fun setupTabs()
    {
        val inflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent and not attached, so TabLayout can parent each view when it is
        // set as a tab's customView.
        val customTab1=inflater.inflate(R.layout.item_custom_tab, null, false)
        val customTab2=inflater.inflate(R.layout.item_custom_tab, null, false)
        val customTab3=inflater.inflate(R.layout.item_custom_tab, null, false)

        customTab1.findViewById<XTextView>(R.id.tv_title).setText(getString(R.string.ongoing))
        customTab2.findViewById<XTextView>(R.id.tv_title).setText(getString(R.string.upcoming))
        customTab3.findViewById<XTextView>(R.id.tv_title).setText(getString(R.string.past))

        // The starting state marks tab 0 to match the pager's first page, because the listeners
        // below react only to later changes.
        customTab1.findViewById<ImageView>(R.id.iv_indictor).visibility=View.VISIBLE
        customTab2.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
        customTab3.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE

        // The !! requires the pager to have produced at least three tabs; with fewer pages
        // getTabAt returns null and this throws.
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.customView=customTab1
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.customView=customTab2
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.customView=customTab3

        // Each branch sets all three indicators, so the result depends only on the new position
        // and not on the previous one.
        view.findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Any position other than 0 or 1 falls through to the else branch, which shows the
                // third indicator.
                if (tab!!.position==0)
                {
                    customTab1.findViewById<ImageView>(R.id.iv_indictor).visibility=View.VISIBLE
                    customTab2.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                    customTab3.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                }
                else if (tab.position==1)
                {
                    customTab1.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                    customTab2.findViewById<ImageView>(R.id.iv_indictor).visibility=View.VISIBLE
                    customTab3.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                }
                else {
                    customTab1.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                    customTab2.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                    customTab3.findViewById<ImageView>(R.id.iv_indictor).visibility=View.VISIBLE
                }
            }

            // Nothing to undo here, because onTabSelected already hides the indicators of the
            // other tabs.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })

        // Repeats the tab listener's mapping so a swipe also moves the indicator. A swipe can run
        // both updates, and because both produce the same state, the order does not matter.
        view.findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                if (position==0)
                {
                    customTab1.findViewById<ImageView>(R.id.iv_indictor).visibility=View.VISIBLE
                    customTab2.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                    customTab3.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                }
                else if (position==1)
                {
                    customTab1.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                    customTab2.findViewById<ImageView>(R.id.iv_indictor).visibility=View.VISIBLE
                    customTab3.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                }
                else {
                    customTab1.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                    customTab2.findViewById<ImageView>(R.id.iv_indictor).visibility=View.INVISIBLE
                    customTab3.findViewById<ImageView>(R.id.iv_indictor).visibility=View.VISIBLE
                }
            }

        })

    }



}
