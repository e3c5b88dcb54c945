/*
 * Shows the splash screen and decides where to go next. A logged-in user with a network is
 * re-authenticated by the auto-login call and routed to home or to mobile verification. Otherwise,
 * navigation to the post-splash screen is posted after SPLASH_TIMEOUT milliseconds. onPause
 * cancels the posted navigation and onResume posts it again, so it only fires while the screen is
 * shown.
 */
package com.dramemex.provider.user_interface.activities

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.UserResponse
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashActivity : BaseAppCompatActivity() {
    /**
     * In milliseconds; 4000 gives a four-second wait, which restarts in full on every resume.
     */
    private var SPLASH_TIMEOUT = 4000
    /**
     * Both stay null on the auto-login path, so the pause and resume handling then does nothing.
     */
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    var positiveButtonListener: DialogInterface.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        Fabric.with(mActivity, Crashlytics())
        // Used by both logout dialogs: it clears stored preferences and goes to the post-splash
        // screen.
        positiveButtonListener = object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                Helper.clearPreferences()
                UiHelper.startAfterSplash(this@SplashActivity)
            }
        }
        init()
    }

    override fun onResume() {
        super.onResume()
        if (handler != null) {
            // Restarts the delayed start that onPause cancelled.
            handler!!.removeCallbacks(runnable)
            handler!!.postDelayed(runnable, SPLASH_TIMEOUT.toLong())
        }
        // Only logs the version name and code; a failed lookup is logged and otherwise ignored.
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            Log.d("VersionCode", "Version Name : " + packageInfo.versionName + "\n Version Code : " + packageInfo.versionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Log.d("VersionCode", "PackageManager Catch : " + e)
        }
    }

    private fun init() {
        // With no network, even a logged-in user skips auto-login and just waits out the splash
        // delay.
        if (Helper.isNetworkAvailable(this)) {
            if (Helper.isLoggedIn()) {
                startProgress(false)
                WebServiceHelper.autoLoginCall.enqueue(object : Callback<UserResponse> {
                    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                        stopProgress()
                        if (response.isSuccessful) {
                            if (response.body()!!.isSuccess) {
                                Helper.setUser(response.body()!!.user)
                                if (response.body()!!.user.isMobileVerify()) {
                                    UiHelper.startHomeActivity(mActivity)
                                } else {
                                    UiHelper.startVerifyMobileActivity(mActivity)
                                }
                            } else {
                                // A rejected auto-login shows the server message and finishes this
                                // activity on confirm, without clearing preferences.
                                UiHelper.showNotificationDialog(mActivity, response.body()!!.message, DialogInterface.OnClickListener { dialog, _ ->
                                    dialog?.dismiss()
                                    finish()
                                })
                            }
                        } else {
                            // HTTP errors and transport failures both offer the logout dialog,
                            // whose listener clears preferences.
                            UiHelper.showLogoutDialog(mActivity, getString(R.string.login_error), positiveButtonListener!!)
                        }
                    }

                    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                        stopProgress()
                        UiHelper.showLogoutDialog(mActivity, getString(R.string.login_error), positiveButtonListener!!)
                    }
                })
            } else {
                startSplashDelayed()
            }
        } else {
            startSplashDelayed()
        }
    }

    private fun startSplashDelayed() {
        // Each call makes a new Runnable and Handler, and these references are what onPause and
        // onResume cancel and re-post.
        runnable = Runnable { UiHelper.startAfterSplash(mActivity) }

        handler = Handler()
        handler!!.postDelayed(runnable, SPLASH_TIMEOUT.toLong())
    }

    override fun onPause() {
        super.onPause()

        if (handler != null) {
            // This cancels the pending start so navigation does not fire while the screen is
            // paused; onResume posts it again.
            handler!!.removeCallbacks(runnable)
        }
    }
}
