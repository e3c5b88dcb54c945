/*
 * Application class that stores itself and the saved auth key in companion fields for app-wide
 * access, and initializes the Places SDK with a key from resources. It registers an
 * AppLifecycleHandler built with itself for activity and component callbacks. Its two delegate
 * methods flip isAppInBackground.
 */
package com.dramemex.provider

import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import android.util.Log

import com.dramemex.provider.models.SignupData
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.google.android.libraries.places.api.Places

class App : MultiDexApplication(), LifeCycleDelegate {

    /**
     * Starts true and stays so until onAppForegrounded runs.
     */
    var isAppInBackground = true

    override fun onAppBackgrounded() {
        Log.d("TAG", "App in background")
        isAppInBackground = true
    }

    override fun onAppForegrounded() {
        Log.d("TAG", "App in foreground")
        isAppInBackground = false
    }

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)

        appInstance = this
        // Read once at startup; the private setter means only this line ever assigns it.
        authKey = Helper.getStringValue(AppConstants.PREF_KEY_AUTH_KEY)
        registerLifecycleHandler(AppLifecycleHandler(this))
        initPlace()
    }

    private fun initPlace() {
        Places.initialize(applicationContext, getString(R.string.google_key))
    }

    private fun registerLifecycleHandler(lifeCycleHandler: AppLifecycleHandler) {
        registerActivityLifecycleCallbacks(lifeCycleHandler)
        registerComponentCallbacks(lifeCycleHandler)
    }

    companion object {
        /**
         * Unlike the other two fields, this one can be set from anywhere.
         */
        var signupData: SignupData? = null
        var appInstance: App? = null
            private set
        var authKey: String? = null
            private set
    }

    /**
     * Creates an empty SignupData on first use and returns that same shared instance until
     * signupData is reassigned.
     */
    fun getSignupData(): SignupData {
        if (signupData == null)
            signupData = SignupData()

        return signupData!!
    }
}
