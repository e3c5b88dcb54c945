/*
 * Exercises small screens, views, adapters and helpers. The first test opens simple activities and
 * shows the card sheet on a host activity. It then lays out two custom pagers to check their touch
 * handling, lays out two adapters to count their rows, starts and stops location tracking, and
 * sends a location update through the web-service helper. The second test pins Helper's date and
 * time formatting on fixed inputs and checks that an input in the wrong format throws.
 */
package com.dramemex.provider

import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.LocationActivity
import com.dramemex.provider.user_interface.activities.OngoingOrderDetailActivity
import com.dramemex.provider.user_interface.activities.ShareWithFriendActivity
import com.dramemex.provider.user_interface.adapters.recycler_adapters.EmptyAdapter
import com.dramemex.provider.user_interface.adapters.recycler_adapters.HomeFragmentAdapter
import com.dramemex.provider.user_interface.fragments.CardDetailPopup
import com.dramemex.provider.user_interface.fragments.SignupFragment1
import com.dramemex.provider.user_interface.fragments.SignupFragment3
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.LocationProviderHelper
import com.dramemex.provider.views.NonSwipeableViewPager
import com.dramemex.provider.views.SwipeLockableViewPager
import com.dramemex.android.user_interface.adapters.recycler_adapters.ReviewsAdapter
import com.dramemex.provider.web_services.WebServiceHelper
import com.google.android.gms.location.LocationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.text.ParseException
import java.util.Calendar
import java.util.GregorianCalendar

class PartsTest : ScreenTest() {

    @Test
    fun smallScreensAndPartsWithNoCallerDoTheirThing() {
        val location = start(LocationActivity::class.java)
        location.tap(R.id.btn_allow)
        assertTrue(location.isFinishing)
        assertEquals(location.getString(R.string.share_with_friends), start(ShareWithFriendActivity::class.java).text(R.id.txt_header))
        val ongoing = start(OngoingOrderDetailActivity::class.java)
        assertEquals(ongoing.getString(R.string.order_detail), ongoing.text(R.id.txt_header))
        ongoing.tap(R.id.btn_complete)

        // The share screen hosts the sheet, pagers and lists below, and it needs no queued reply.
        val host = start(ShareWithFriendActivity::class.java)
        val sheet = CardDetailPopup.newInstance()
        sheet.show(host.supportFragmentManager, "card")
        shadowOf(Looper.getMainLooper()).idle()
        sheet.view!!.findViewById<View>(R.id.btn_continue).performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        val attrs = Robolectric.buildAttributeSet().build()
        val locked = NonSwipeableViewPager(host, attrs)
        val lockable = SwipeLockableViewPager(host, attrs)
        val signUp = HomeFragmentAdapter(host.supportFragmentManager)
        // The sign-up adapter gives the first and third sign-up fragments at positions 0 and 2,
        // and null at 3.
        assertTrue(signUp.getItem(0) is SignupFragment1 && signUp.getItem(2) is SignupFragment3 && signUp.getItem(3) == null)
        val pages = FrameLayout(host)
        // Each pager gets a generated id and a 300 by 300 slot, so the fragment adapters have a
        // laid-out view to attach pages to.
        for (pager in listOf<ViewPager>(locked, lockable)) {
            pager.id = View.generateViewId()
            pages.addView(pager, 300, 300)
        }
        host.setContentView(pages)
        locked.adapter = signUp
        lockable.adapter = HomeFragmentAdapter(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // Setting the page in code still works on the non-swipeable pager; only touch paging is
        // blocked.
        locked.currentItem = 2
        assertEquals(2, locked.currentItem)
        val down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        // A down event is refused by the non-swipeable pager for both touch and intercept, and by
        // the lockable pager until paging is enabled.
        assertFalse(locked.onTouchEvent(down) || locked.onInterceptTouchEvent(down) || lockable.onTouchEvent(down))
        lockable.setSwipePagingEnabled(true)
        assertTrue(lockable.onTouchEvent(down))

        for (adapter in listOf(EmptyAdapter(host), ReviewsAdapter(host))) {
            val rows = RecyclerView(host)
            rows.layoutManager = LinearLayoutManager(host)
            rows.adapter = adapter
            // A 500 by 5000 exact layout leaves room for many rows, and both adapters must yield
            // exactly 10 laid-out rows.
            rows.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 500, 5000)
            assertEquals(10, rows.childCount)
        }

        val updates = ArrayList<Location>()
        val tracker = LocationProviderHelper(host, LocationListener { updates.add(it) })
        shadowOf(Looper.getMainLooper()).idle()
        tracker.startLocationUpdates()
        tracker.stopLocationUpdates()
        assertTrue(updates.isEmpty()) // without Play services the connection fails

        logIn()
        reply(OK)
        // execute runs the call synchronously, so the request is already recorded when request()
        // reads it.
        assertTrue(WebServiceHelper.updateLocationCall(0.3476, 32.5825).execute().body()!!.isSuccess)
        val sent = request()
        assertEquals("/providerapi/updateLocation", sent.path)
        assertEquals("vAuthKey=key1&vLatitude=0.3476&vLongitude=32.5825", sent.body.readUtf8())
    }

    @Test
    fun helperFormatsDatesAndTimes() {
        assertEquals("05 March 2024 13:05 PM", Helper.changeDateFormat("05/03/2024 13:05"))
        assertEquals("05 March 2024 09:07 AM", Helper.changeDateFormatServer("2024-03-05 09:07:00"))
        // 13:05:00 in 24-hour time becomes 01:05 PM, and 00:30:00 becomes 12:30 AM, so the
        // midnight hour shows as 12.
        assertEquals("01:05 PM", Helper.changeTimeFormat("13:05:00"))
        assertEquals("12:30 AM", Helper.changeTimeFormat("00:30:00"))
        val millis = GregorianCalendar(2024, Calendar.MARCH, 5, 9, 7, 30).timeInMillis
        assertEquals("05/03/2024", Helper.getDateFromMillis(millis))
        assertEquals("2024-03-05", Helper.getDateFromMillisYMD(millis))
        // The 30 seconds are dropped, because the time form keeps only hours and minutes.
        assertEquals("09:07", Helper.getTimeFromMillis(millis))
        // Equal start and end dates pass, and an end before the start fails.
        assertTrue(Helper.valideSatrtEndDate("2024-03-05", "2024-03-05"))
        assertFalse(Helper.valideSatrtEndDate("2024-03-05", "2024-03-04"))
        // A slash-separated date does not fit the server pattern, so parsing throws
        // ParseException; reaching the next line means the date was accepted.
        try {
            Helper.changeDateFormatServer("05/03/2024")
            throw AssertionError("a date in the wrong format was accepted")
        } catch (expected: ParseException) {
        }
    }
}
