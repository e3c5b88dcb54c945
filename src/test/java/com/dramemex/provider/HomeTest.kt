/*
 * Robolectric tests for the home screen run against replies queued with reply, and request returns
 * what the app sent. They check the tab set and its fragments, the booking request list with its
 * credits, refresh, search and view button, the three booking pages, the list adapter's change
 * events, and routing from notification extras. Work posted to the main looper runs only when the
 * looper is idled, so each check waits for fragments and replies to land first.
 */
package com.dramemex.provider

import android.content.Intent
import android.os.Looper
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramemex.android.user_interface.adapters.recycler_adapters.HomeBookingAdapter
import com.dramemex.provider.cloud_messaging.FirebaseMessaging
import com.dramemex.provider.models.MyBookingRequest
import com.dramemex.provider.user_interface.activities.ChatDetailActivity
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.NotificationListActivity
import com.dramemex.provider.user_interface.activities.OrderDetailActivity
import com.dramemex.provider.user_interface.adapters.BookingPagerAdapter
import com.dramemex.provider.user_interface.fragments.BookingFragment
import com.dramemex.provider.user_interface.fragments.HomeFragment
import com.dramemex.provider.user_interface.fragments.MessagesFragment
import com.dramemex.provider.user_interface.fragments.SettingsFragment
import com.dramemex.provider.utilities.AppConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pulls a list down as far as its refresh listener, showing the spinner as a user's swipe would. */
internal fun pull(layout: SwipeRefreshLayout) {
    // Shows the spinner as a real swipe would. Setting isRefreshing alone does not call the
    // listener, so the private mListener is read by reflection and invoked.
    layout.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

class HomeTest : ScreenTest() {

    /**
     * A null name or service becomes a JSON null, not a string: bookingJson("3", null, "Cleaning")
     * yields "vFullName":null.
     */
    private fun bookingJson(id: String, name: String?, service: String?) =
            """{"iBookingId":"$id","vFullName":${name?.let { "\"$it\"" }},"vServiceName":${service?.let { "\"$it\"" }},
            "iServiceCredit":"5","dBookingDate":"2024-05-01 10:00:00","eBookingStatus":"Pending","priceRange":"100-200"}"""

    /**
     * Wraps rows in the list reply; credits defaults to "12", which the credit text is later
     * checked against.
     */
    private fun bookings(vararg b: String, credits: String = "12") =
            """{"status":1,"message":"ok","provider_credits":"$credits","bookings":[${b.joinToString(",")}]}"""

    /**
     * Runs logIn before starting the activity, with an optional launch intent.
     */
    private fun startHome(intent: Intent? = null): HomeActivity {
        logIn()
        return start(HomeActivity::class.java, intent)
    }

    /**
     * The fragment now in frame_container, found by id rather than by tab state.
     */
    private fun HomeActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.frame_container)

    private fun HomeActivity.homeList() = findViewById<RecyclerView>(R.id.rcv_home_bookings)

    @Test
    fun homeHasFourTabsHostingTheirFragments() {
        reply(OK, OK, OK, OK, OK, OK)
        val home = startHome()
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Home", "Booking", "Message", "Settings"), (0..3).map { tabs.getTabAt(it)!!.text.toString() })
        // The fragment commit is only scheduled, so the main looper is idled before checking what
        // is shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.shown() is HomeFragment)
        // Ends back on tab 0 to prove that returning to home swaps HomeFragment in again through
        // the listener.
        for ((tab, type) in listOf(1 to BookingFragment::class.java, 2 to MessagesFragment::class.java,
                3 to SettingsFragment::class.java, 0 to HomeFragment::class.java)) {
            tabs.getTabAt(tab)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(type, home.shown()!!.javaClass)
        }
    }

    @Test
    fun bookingRequestsListWithCreditsRefreshNotificationsAndView() {
        reply(bookings(bookingJson("7", "Ann", "Plumbing")))
        val home = startHome()
        // Waits for the reply to reach the screen; the credits come from provider_credits.
        idleUntil("the credits") { home.text(R.id.tv_available_credits) == "12" }
        val first = request()
        assertEquals("/providerapi/getMyBookingRequests", first.path)
        // The list request's body must carry the vAuthKey field.
        assertTrue(first.body.readUtf8().contains("vAuthKey=key1"))
        assertEquals(View.VISIBLE, home.homeList().visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.tv_no_data).visibility)

        // The refresh reply puts booking 8 first and raises credits to 20, so row 0 must show Bob
        // afterwards.
        reply(bookings(bookingJson("8", "Bob", "Painting"), bookingJson("7", "Ann", "Plumbing"), credits = "20"))
        pull(home.findViewById(R.id.swipe_layout))
        assertEquals("/providerapi/getMyBookingRequests", request().path)
        idleUntil("the refreshed list") { home.text(R.id.tv_available_credits) == "20" && home.homeList().adapter!!.itemCount == 2 }
        val row = home.homeList().getChildAt(0)
        assertEquals("Bob", row.findViewById<TextView>(R.id.tv_username).text.toString())

        // View on a row opens the order with that row's booking id.
        row.findViewById<View>(R.id.btn_view).performClick()
        val order = shadowOf(home).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        assertEquals("8", order.getStringExtra(AppConstants.EXTRA_KEY_BOOKING))

        assertTrue(home.findViewById<Toolbar>(R.id.toolbar).menu
                .performIdentifierAction(R.id.action_notification, 0))
        assertEquals(NotificationListActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun bookingPagesListOngoingUpcomingAndPastAndOpenTheOrder() {
        val list = bookings(bookingJson("9", "Cy", "Cleaning"))
        // The first reply goes to the home list. The three lists then serve the booking pages,
        // which may ask in any order, so their paths are compared as a set.
        reply(OK, list, list, list)
        val home = startHome()
        // Consumes the home list's request so the next three belong to the booking pages.
        request()
        home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // The booking fragment and its pager appear only after the tab's commit runs, so this
        // waits for the view.
        val pager = idleUntilFound<ViewPager>(home, R.id.pager)
        val booking = home.shown()!!.view!!
        val tabs = booking.findViewById<TabLayout>(R.id.tab_layout)
        val titles = (0..2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_title).text.toString() }
        assertEquals(listOf("Ongoing", "Upcoming", "Past"), titles)
        val paths = (1..3).map { request().path }.toSet()
        assertEquals(setOf("/providerapi/getMyOngoingProjects",
                "/providerapi/getMyUpcomingProjects", "/providerapi/getMyCompletedProjects"), paths)

        tabs.getTabAt(2)!!.select()
        val indicators = (0..2).map { tabs.getTabAt(it)!!.customView!!.findViewById<ImageView>(R.id.iv_indictor).visibility }
        // Only the selected tab's indicator is visible: with tab 2 selected, the three read
        // invisible, invisible, visible.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), indicators)
        assertEquals(2, pager.currentItem)
        val past = (pager.adapter as BookingPagerAdapter).getItem(2).view!!.findViewById<RecyclerView>(R.id.rcv_bookings)
        idleUntil("the past bookings") { past.childCount == 1 }
        past.getChildAt(0).performClick()
        val order = shadowOf(home).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        assertEquals("9", order.getStringExtra(AppConstants.EXTRA_KEY_BOOKING))

        val pages = (0..2).map { (pager.adapter as BookingPagerAdapter).getItem(it).view!! }
        idleUntil("every page") { pages.all { it.findViewById<RecyclerView>(R.id.rcv_bookings).adapter!!.itemCount == 1 } }
        // Every page, not only the home list, must stop its spinner on an offline refresh.
        pages.forEach { assertOfflineRefreshStops(home, it) }
    }

    /**
     * Idles until the view is in the tree, then returns it typed by the caller.
     */
    private fun <T : View> idleUntilFound(home: HomeActivity, id: Int): T {
        idleUntil("view $id") { home.findViewById<View>(id) != null }
        return home.findViewById(id)
    }

    @Test
    fun searchMatchesServiceOrCustomerNameIgnoringCase() {
        // Booking 3 has no customer name, so matching must cope with a null name.
        reply(bookings(bookingJson("1", "Ann", "Plumbing"), bookingJson("2", "Bob Plumber", "Painting"),
                bookingJson("3", null, "Cleaning")))
        val home = startHome()
        idleUntil("the list") { home.homeList().adapter!!.itemCount == 3 }
        val count = { text: String -> home.type(R.id.etSearch, text); home.homeList().adapter!!.itemCount }
        // PLUMB matches Ann by the service Plumbing and Bob Plumber by name, ignoring case, which
        // gives 2.
        assertEquals(2, count("PLUMB"))
        assertEquals(1, count("clean"))
        assertEquals(1, count("ann"))
        assertEquals(0, count("zzz"))
        // A query of spaces alone filters nothing and shows all three.
        assertEquals(3, count("   "))
    }

    @Test
    fun offlineRefreshStopsOnTheEmptyTextAndAnEmptiedListStaysEmptyWhenSearched() {
        reply(bookings(bookingJson("1", "Ann", "Plumbing")))
        val home = startHome()
        idleUntil("the list") { home.homeList().adapter!!.itemCount == 1 }
        assertOfflineRefreshStops(home)

        val swipe = home.findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
        reply(bookings())
        pull(swipe)
        request()
        assertEquals("/providerapi/getMyBookingRequests", request().path)
        idleUntil("the refresh") { !swipe.isRefreshing }
        // Search runs over the refreshed, empty data, so the earlier Ann row does not come back.
        home.type(R.id.etSearch, "ann")
        assertEquals(0, home.homeList().adapter!!.itemCount)
    }

    @Test
    fun adapterNotifiesTheChangedPositions() {
        val adapter = HomeBookingAdapter(RuntimeEnvironment.getApplication())
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(start: Int, count: Int) { events += "insert $start $count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { events += "remove $start $count" }
        })
        adapter.add(MyBookingRequest())
        adapter.addAll(arrayListOf(MyBookingRequest(), MyBookingRequest(), MyBookingRequest()))
        adapter.add(MyBookingRequest())
        adapter.remove(2)
        // Each insert starts at the old size: 0, then 1 for the three added together, then 4.
        // Removing index 2 leaves 5 - 1 = 4 items.
        assertEquals(listOf("insert 0 1", "insert 1 3", "insert 4 1", "remove 2 1"), events)
        assertEquals(4, adapter.itemCount)
    }

    @Test
    fun notificationExtrasRouteToChatOrOrder() {
        val cases = listOf(FirebaseMessaging.FCM_TYPE_CHAT to ChatDetailActivity::class.java,
                FirebaseMessaging.FCM_TYPE_BOOKING_REQUEST to OrderDetailActivity::class.java,
                FirebaseMessaging.FCM_TYPE_HIRE_PROVIDER to OrderDetailActivity::class.java)
        // Each case starts a fresh activity with the type and booking id 42, and the started
        // screen must get 42 as its booking extra.
        for ((type, target) in cases) {
            reply(OK)
            val home = startHome(Intent().putExtra(FirebaseMessaging.FCM_TYPE, type).putExtra(FirebaseMessaging.FCM_KEY_BOOKING_ID, "42"))
            val next = shadowOf(home).nextStartedActivity
            assertEquals(target.name, next.component!!.className)
            assertEquals("42", next.getStringExtra(AppConstants.EXTRA_KEY_BOOKING))
        }
        reply(OK)
        // A type with no booking id starts nothing.
        assertNull(shadowOf(startHome(Intent().putExtra(FirebaseMessaging.FCM_TYPE, "chat"))).nextStartedActivity)
    }
}
