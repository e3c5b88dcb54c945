/*
 * Base class for the screen tests, so that the app's real network calls reach scripted replies. A
 * test queues replies in order with reply, acts on the screen, then reads the sent requests back
 * with request, in the order they were sent. Because replies finish on network threads, idleUntil
 * pumps the main looper until an expected effect shows, and the idleUntil variants wait for a
 * toast or a started activity. The extension helpers and constants give every test the same
 * logged-in user and two common server answers.
 */
package com.dramemex.provider

import android.app.Activity
import android.content.Intent
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.dramemex.provider.models.User
import com.dramemex.provider.utilities.Helper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Runs screens under Robolectric against a MockWebServer listening where base_url points.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ScreenTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server and
     * requestCount starts at zero.
     */
    val server = MockWebServer()

    @Before
    fun startServer() {
        val baseUrl = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url))
        // Binding exactly where base_url points lets the app reach the server without test-only
        // setup; the port must be free or start throws.
        server.start(InetAddress.getByName(baseUrl.host), baseUrl.port)
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    /**
     * Each body is served to one request, in queue order, with status 200; MockWebServer's default
     * queue waits for a response, so a reply queued just after a tap still serves that tap's call.
     */
    fun reply(vararg json: String) = json.forEach { server.enqueue(MockResponse().setBody(it)) }

    /** Takes the next request the app sent, waiting a bounded time for it. */
    fun request(): RecordedRequest = server.takeRequest(10, TimeUnit.SECONDS) ?: throw AssertionError("no request sent")

    /** Idles the main looper until the condition holds, so Retrofit's callbacks arrive. */
    fun idleUntil(what: String = "condition", condition: () -> Boolean) {
        // The 10 second limit is real time, while each idleFor below advances Robolectric's
        // simulated clock by 100 ms.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            // The real sleep gives the network threads time to deliver before the next idle.
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    fun idleUntilToast(text: String) = idleUntil("toast '$text'") { ShadowToast.getTextOfLatestToast() == text }

    fun idleUntilStarted(activity: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in next and not
        // read a second time.
        idleUntil("a started activity") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /** Answers the latest alert dialog with one of its buttons. */
    fun answerDialog(which: Int = DialogInterface.BUTTON_POSITIVE) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        // Idling runs the work the button click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Pulls the list in [root] to refresh with no network: its spinner stops and its empty text shows. */
    fun assertOfflineRefreshStops(activity: Activity, root: View = activity.window.decorView) {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // A null active network makes the screen see no connection while the list is pulled.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val swipe = root.findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
        pull(swipe)
        // The saved network is put back right after the pull, so the rest of the test runs online.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        assertFalse(swipe.isRefreshing)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.tv_no_data).visibility)
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * first network calls have been made by the time it returns.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
            Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Parses the JSON with Gson into the User model and stores it through Helper.setUser; USER is
     * the default.
     */
    fun logIn(json: String = USER) = Helper.setUser(com.google.gson.Gson().fromJson(json, User::class.java))

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()
    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    fun Activity.tap(id: Int) {
        // performClick returns true only when a click listener ran, so tapping a view that has no
        // listener fails the test.
        assertTrue(findViewById<View>(id).performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        /**
         * The default logged-in user, with auth key key1, eIsMobileVarify Yes and
         * ePushNotification 1; SignInTest and SignUpTest make it unverified by replacing that Yes.
         */
        const val USER = """{"vAuthKey":"key1","vFullName":"Ada Provider","vEmail":"ada@example.com","vPhone":"0700000001",
            "eIsMobileVarify":"Yes","iCategoryId":"1","vServiceIds":"1","isBankDetailSave":"N","ePushNotification":"1"}"""
        /**
         * The tests expect status 1 to be handled as success and status 0 as a refusal, whose
         * message then shows as a toast.
         */
        const val OK = """{"status":1,"message":"Done"}"""
        const val REFUSED = """{"status":0,"message":"Refused by server"}"""
    }
}
