/*
 * Covers login, forgotten password and mobile verification against scripted replies. Each test
 * queues the server's answers, fills fields and taps, then checks which screen opened, what
 * request was sent and what was stored through Helper. Empty fields are checked through their
 * toasts while server.requestCount is still zero, which shows that validation runs before any
 * call. A second reply queued after a refusal drives the retry within the same test.
 */
package com.dramemex.provider

import com.dramemex.provider.user_interface.activities.ForgotPasswordActivity
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.LoginActivity
import com.dramemex.provider.user_interface.activities.VerifyMobileActivity
import com.dramemex.provider.utilities.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SignInTest : ScreenTest() {
    /**
     * The same as USER except that eIsMobileVarify is No, which makes the user unverified for
     * login and verification.
     */
    private val unverified = USER.replace("\"eIsMobileVarify\":\"Yes\"", "\"eIsMobileVarify\":\"No\"")

    @Test
    fun logInWithEmailAndPasswordOpensHome() {
        reply("""{"status":1,"message":"ok","user":$USER}""")
        val login = start(LoginActivity::class.java)
        login.type(R.id.et_email, "ada@example.com")
        login.type(R.id.et_password, "secret")
        login.tap(R.id.btn_login)
        assertEquals(HomeActivity::class.java.name, idleUntilStarted(login).component!!.className)
        val sent = request()
        assertTrue(sent.path!!.endsWith("beforeauth/provider_login"))
        // The body is form-encoded, so @ is sent as %40; the trailing & leaves room for further
        // fields after the password.
        assertTrue(sent.body.readUtf8().startsWith("vEmail=ada%40example.com&vPassword=secret&"))
        // The auth key comes from the user in the reply.
        assertEquals("key1", Helper.getAuthKey())
    }

    @Test
    fun logInRefusesEmptyFieldsShowsRefusalAndSendsUnverifiedToVerification() {
        val login = start(LoginActivity::class.java)
        login.tap(R.id.btn_login)
        assertEquals(login.getString(R.string.validation_email), ShadowToast.getTextOfLatestToast())
        login.type(R.id.et_email, "ada@example.com")
        login.tap(R.id.btn_login)
        assertEquals(login.getString(R.string.validation_password), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)

        // Two replies for two taps: the first refuses, the second returns an unverified user.
        reply(REFUSED, """{"status":1,"message":"ok","user":$unverified}""")
        login.type(R.id.et_password, "wrong")
        login.tap(R.id.btn_login)
        idleUntilToast("Refused by server")
        // A refusal opens no screen and stores no login.
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(Helper.isLoggedIn())
        login.tap(R.id.btn_login)
        // An unverified user is sent to mobile verification instead of home.
        assertEquals(VerifyMobileActivity::class.java.name, idleUntilStarted(login).component!!.className)
    }

    @Test
    fun forgotPasswordRequestsResetAndCloses() {
        // Queued before the screen starts; the second tap uses it, because the first fails
        // validation.
        reply(OK)
        val screen = start(ForgotPasswordActivity::class.java)
        screen.tap(R.id.btn_reset)
        assertEquals(screen.getString(R.string.validation_email), ShadowToast.getTextOfLatestToast())
        screen.type(R.id.et_email, "ada@example.com")
        screen.tap(R.id.btn_reset)
        // The toast shows the server's message, Done from OK.
        idleUntilToast("Done")
        val sent = request()
        assertTrue(sent.path!!.endsWith("forgot_pwd_provider"))
        assertEquals("vEmail=ada%40example.com", sent.body.readUtf8())
        // The screen closes itself after success.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun verifyMobileWithCodeStoresUserAndOpensHome() {
        logIn(unverified)
        reply("""{"status":1,"message":"ok","user":$USER}""")
        val screen = start(VerifyMobileActivity::class.java)
        // The spaces around the code are trimmed before sending, as the body below shows.
        screen.type(R.id.et_otp, " 1234 ")
        screen.tap(R.id.btn_verify)
        assertEquals(HomeActivity::class.java.name, idleUntilStarted(screen).component!!.className)
        val sent = request()
        assertTrue(sent.path!!.endsWith("providerapi/varifyOtpProvider"))
        assertEquals("vAuthKey=key1&vMobileVarifyNumber=1234", sent.body.readUtf8())
        // The stored user is replaced by the verified user from the reply.
        assertTrue(Helper.getUser()!!.isMobileVerify())
    }

    @Test
    fun verifyMobileRefusesEmptyCodeShowsRefusalAndResends() {
        logIn(unverified)
        val screen = start(VerifyMobileActivity::class.java)
        screen.tap(R.id.btn_verify)
        assertEquals(screen.getString(R.string.validation_otp), ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)

        reply(REFUSED, """{"status":1,"message":"Code sent again"}""")
        screen.type(R.id.et_otp, "9999")
        screen.tap(R.id.btn_verify)
        idleUntilToast("Refused by server")
        // A refused code leaves the stored user unverified.
        assertFalse(Helper.getUser()!!.isMobileVerify())
        assertNull(shadowOf(screen).nextStartedActivity)
        screen.tap(R.id.btn_resend)
        idleUntilToast("Code sent again")
        // Discards the refused verify call so that the next request is the resend.
        request()
        val resent = request()
        assertTrue(resent.path!!.endsWith("providerapi/resendOtp"))
        // The resend call sends only the auth key.
        assertEquals("vAuthKey=key1", resent.body.readUtf8())
    }
}
