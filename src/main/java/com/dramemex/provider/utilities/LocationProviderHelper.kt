/*
 * Requests high-accuracy fused location updates for an Activity and delivers them to the supplied
 * LocationListener. Building the helper creates and connects a Google API client. Once it
 * connects, onConnected calls createLocationRequest, which checks the device location settings
 * before startLocationUpdates registers the listener. If the settings need changing, the user is
 * shown a resolution dialog, and its outcome goes back to the activity under
 * REQUEST_LOCATION_SETTING. stopLocationUpdates unregisters the listener and disconnects the
 * client, and nothing shown here reconnects it afterwards.
 */
package com.dramemex.provider.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.IntentSender
import android.location.Location
import android.os.Bundle
import android.util.Log

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes

class LocationProviderHelper(private val mActivity: Activity, private val locationListener: LocationListener) : GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private val TAG = "LocationProviderHelper"

    protected var mCurrentLocation: Location? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null



    /**
     * Connecting starts as soon as the helper is constructed, so callers never call connect
     * themselves.
     */
    init {
        buildGoogleApiClient()
    }

    @Synchronized
    private fun buildGoogleApiClient() {
        mGoogleApiClient = GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        mGoogleApiClient!!.connect()
    }

    fun createLocationRequest() {
        mLocationRequest = LocationRequest.create()
        mLocationRequest!!.interval = UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest!!.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(mLocationRequest!!)
        builder.setAlwaysShow(true)
        val result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build())
        result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
            override fun onResult(locationSettingsResult: LocationSettingsResult) {
                val status = locationSettingsResult.status
                // Only SUCCESS starts updates. SETTINGS_CHANGE_UNAVAILABLE is only logged, and any
                // other status code has no branch, so in those cases no locations arrive.
                when (status.statusCode) {
                    LocationSettingsStatusCodes.SUCCESS -> {
                        Log.e(TAG, "LocationSettingsStatusCodes.SUCCESS")
                        startLocationUpdates()
                    }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Log.e(TAG, "LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE")
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        Log.e(TAG, "LocationSettingsStatusCodes.RESOLUTION_REQUIRED")
                        try {
                            // This opens the system settings dialog, and the activity receives the
                            // user's answer in onActivityResult with this request code. This
                            // helper starts no updates itself on that path.
                            status.startResolutionForResult(mActivity, REQUEST_LOCATION_SETTING)
                        } catch (e1: IntentSender.SendIntentException) {
                            e1.printStackTrace()
                        }

                    }
                }
            }
        })
    }


    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // This does nothing unless the client is connected. mLocationRequest must already have
        // been set by createLocationRequest, which onConnected does before calling this.
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient,
                        mLocationRequest,
                        locationListener
                )
            }
        }

    }

    fun stopLocationUpdates() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient!!.isConnected) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, locationListener)
                // After this disconnect, later startLocationUpdates calls do nothing, because this
                // class never reconnects the client.
                mGoogleApiClient!!.disconnect()
            }
        }
    }



    override fun onConnected(bundle: Bundle?) {
        Log.e(TAG, "onConnected")
        createLocationRequest()
    }

    override fun onConnectionSuspended(i: Int) {
        Log.e(TAG, "onConnectionSuspended with i ::" + i)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.e(TAG, "onConnectionFailed :: " + connectionResult)
    }



    companion object {

        /**
         * The public getter lets the activity match this code in onActivityResult, while only this
         * class can change it.
         */
        var REQUEST_LOCATION_SETTING = 11
            private set

        private var UPDATE_INTERVAL_IN_MILLISECONDS: Long = 2000

        private var FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS: Long = 30000
    }

}
