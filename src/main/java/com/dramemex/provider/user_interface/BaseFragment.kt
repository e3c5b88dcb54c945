/*
 * Base class for the app's fragments: it exposes the host activity as BaseAppCompatActivity, wires
 * a custom toolbar and forwards toast and progress calls to UiHelper. onCreate must run before any
 * other member, because it sets mActivity, which every helper except toast reads.
 * updateToolbarTitle depends on setUpToolbar having found both header views.
 */
package com.dramemex.provider.user_interface

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Toast

import com.dramemex.provider.R
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.views.XTextView

open class BaseFragment : Fragment(), AppConstants {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mActivity: BaseAppCompatActivity
    var toolbar: Toolbar? = null
    var txtTitle: XTextView? = null
    var txtDashboardHeader: XTextView? = null

    val isNetworkAvailable: Boolean
        get() = Helper.isNetworkAvailable(mActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host activity is not a BaseAppCompatActivity.
        mActivity = activity as BaseAppCompatActivity
        setHasOptionsMenu(true)
    }

    fun setUpToolbar(view: View) {
        // Any failure, such as a missing id or a wrong view type, is only printed, so some toolbar
        // fields may stay null.
        try {

            toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
            txtTitle = toolbar!!.findViewById<View>(R.id.txt_header) as XTextView
            txtDashboardHeader = toolbar!!.findViewById<View>(R.id.txt_dashboard_header) as XTextView


            // The built-in title and home button are hidden so the custom header views show the
            // title instead.
            mActivity.setSupportActionBar(toolbar)
            mActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            mActivity.supportActionBar!!.setHomeButtonEnabled(false)
            mActivity.supportActionBar!!.setDisplayShowHomeEnabled(false)
            mActivity.supportActionBar!!.setDisplayShowTitleEnabled(false)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun updateToolbarTitle(title: String) {
        // Throws if setUpToolbar did not find both header views.
        txtDashboardHeader!!.visibility = View.GONE
        txtTitle!!.visibility = View.VISIBLE
        txtTitle!!.text = title
    }

    fun toast(toastMsg: String): Toast {
        return UiHelper.toast(toastMsg)
    }

    fun startProgress(isCancelable: Boolean) {
        UiHelper.startProgress(mActivity, isCancelable)
    }

    fun stopProgress() {
        UiHelper.stopProgress(mActivity)
    }

    companion object {
        var TAG = BaseFragment::class.java.simpleName
    }
}
