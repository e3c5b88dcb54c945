/*
 * Checks where the splash screen sends the user, using Robolectric and the shared mock server.
 * With no stored login it opens login without any request. With a stored login it posts the auth
 * key and opens home. When that auto-login gets a server error, it shows a dialog, and answering
 * it logs the user out before login opens.
 */
package com.dramemex.provider

import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.LoginActivity
import com.dramemex.provider.user_interface.activities.SplashActivity
import com.dramemex.provider.utilities.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import okhttp3.mockwebserver.MockResponse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class LaunchTest : ScreenTest() {

    @Test
    fun splashOpensLoginAfterTheDelay() {
        val splash = start(SplashActivity::class.java)
        assertEquals(LoginActivity::class.java.name, idleUntilStarted(splash).component!!.className)
        // Zero requests shows the splash picks login from local state alone, without asking the
        // server.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun splashLeftAndResumedDuringTheDelayStillOpensLogin() {
        // Pausing and resuming inside the delay checks that leaving the screen does not drop the
        // pending move to login.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().pause().resume().get()
        assertEquals(LoginActivity::class.java.name, idleUntilStarted(splash).component!!.className)
    }

    @Test
    fun storedLoginAutoLogsInToHome() {
        logIn()
        reply("""{"status":1,"message":"ok","user":$USER}""")
        val splash = start(SplashActivity::class.java)
        assertEquals(HomeActivity::class.java.name, idleUntilStarted(splash).component!!.className)
        assert(request().body.readUtf8().contains("vAuthKey=key1"))
    }

    @Test
    fun failedAutoLoginOffersLogOutWhichClearsPreferences() {
        logIn()
        // A 500 status makes the auto-login fail, which is what brings up the log-out dialog.
        server.enqueue(MockResponse().setResponseCode(500))
        val splash = start(SplashActivity::class.java)
        idleUntil("the log-out dialog") { ShadowDialog.getLatestDialog() != null }
        answerDialog()
        assertFalse(Helper.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, idleUntilStarted(splash).component!!.className)
    }
}
