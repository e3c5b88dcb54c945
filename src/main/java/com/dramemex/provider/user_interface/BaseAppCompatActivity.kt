/*
 * Base activity that the app's screens extend. It stores itself in mActivity during onCreate and
 * in the static CURRENT_ACTIVITY during onStart. It installs a toolbar whose back arrow finishes
 * the screen, and switches that toolbar between a titled header and a dashboard header. Progress
 * dialogs and toasts are handed off to UiHelper. setUpToolbar must run after a layout containing
 * R.id.toolbar is set and before updateToolbar, because updateToolbar dereferences the header
 * views with !!.
 */
package com.dramemex.provider.user_interface

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.dramemex.provider.R
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.views.XTextView

open class BaseAppCompatActivity : AppCompatActivity(), AppConstants {
    /**
     * Only setUpToolbar assigns this; it stays null until then.
     */
    var toolbar: Toolbar? = null
        private set
    /**
     * Assigned in onCreate. Any use before super.onCreate has run, such as the permission check,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: BaseAppCompatActivity
    var TAG = "BaseAppCompatActivity"
    private var txtDashboardHeader: XTextView? = null
    private var txtHeader: XTextView? = null

    /**
     * Re-queried through Helper on every read; the result is never cached.
     */
    val isNetworkAvailable: Boolean
        get() = Helper.isNetworkAvailable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
    }

    /**
     * The casts throw if the layout lacks toolbar, txt_dashboard_header or txt_header. Title
     * display is turned off so the header views show the text instead. isWhite picks the white or
     * the black back icon.
     */
    fun setUpToolbar(isWhite: Boolean = false) {
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar!!.setNavigationIcon(if (isWhite) R.drawable.ic_back_white else R.drawable.ic_back_black)
        txtDashboardHeader = toolbar!!.findViewById<View>(R.id.txt_dashboard_header) as XTextView
        txtHeader = toolbar!!.findViewById<View>(R.id.txt_header) as XTextView
    }

    /**
     * A null title shows the dashboard header. Any non-null title, even an empty one, shows
     * txtHeader with that text.
     */
    fun updateToolbar(toolbarTitle: String?) {
        if (toolbarTitle != null) {
            txtHeader!!.visibility = View.VISIBLE
            txtDashboardHeader!!.visibility = View.GONE
            txtHeader!!.text = toolbarTitle
        } else {
            txtHeader!!.visibility = View.GONE
            txtDashboardHeader!!.visibility = View.VISIBLE
        }
    }

    fun startProgress(isCancelable: Boolean) {
        UiHelper.startProgress(this, isCancelable)
    }

    fun stopProgress() {
        UiHelper.stopProgress(this)
    }

    fun toast(toastMsg: String?): Toast {
        return UiHelper.toast(toastMsg)
    }

    /**
     * For the home or up item, the activity finishes but still falls through to super, whose
     * result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns true only when read storage, write storage and camera are all granted. The first
     * denied check ends in false, and nothing is requested here.
     */
    protected open fun isCameraAndGalleryPermissionGranted(): Boolean {
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The most recently started activity overwrites CURRENT_ACTIVITY. Nothing here clears it, so
     * it may still point to a finished activity.
     */
    override fun onStart() {
        super.onStart()
        CURRENT_ACTIVITY = mActivity
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        var CURRENT_ACTIVITY: BaseAppCompatActivity? = null
    }
}
