/*
 * Shows the stored user's profile (name, email, photo and push setting) above a list of cards that
 * each open another screen or start an action. onCreateView inflates the layout into the view
 * field, then sets up the toolbar, its menu and initUI, which fills the fields and wires every
 * click listener; onResume reloads name, email and photo each time the fragment comes back. The
 * push card and logout both enqueue WebServiceHelper calls, shown with startProgress and ended
 * with stopProgress, and change local state only when the server reports success. Every method
 * reads view, so none may run before onCreateView assigns it.
 */
package com.dramemex.provider.user_interface.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseFragment
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.BaseResponse
import com.dramemex.provider.web_services.WebServiceHelper

import kotlinx.android.synthetic.main.fragment_settings.view.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingsFragment : BaseFragment() {

    /**
     * Root of the inflated layout; lateinit, so reading it before onCreateView throws. Click
     * listeners below take a parameter also named view, which hides this field inside them.
     */
    internal lateinit var view: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_settings, container, false)
        // These calls must follow the assignment above, since each reads view.toolbar or other
        // children of view.
        setUpToolbar(view)
        updateToolbarTitle(getString(R.string.settings))
        setupMenu()
        initUI()

        return view
    }

    private fun setupMenu() {
        view.toolbar.inflateMenu(R.menu.notification_menu)

        // The listener ignores which item was tapped: any toolbar menu item opens the notification
        // list and reports the click as handled.
        view.toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                UiHelper.startNotificationListActivity(mActivity)
                return true
            }
        })
    }

    // The support action bar rebuilds the toolbar's menu from the options menu, dropping the item
    // that setupMenu inflated, so the notification icon is added here as well.
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.notification_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Runs after onCreateView on first display, so it repeats initUI's profile fields. On later
     * resumes it picks up a user saved elsewhere. The push switch is not refreshed here.
     */
    override fun onResume() {
        super.onResume()
        val user = Helper.getUser()
        view.tv_fullname.text = user!!.vFullName
        view.tv_email.text = user.vEmail

        // Requires a stored user; the photo is loaded only when StringUtils.isValid accepts its
        // vImage.
        if (StringUtils.isValid(user.vImage)) {
            Glide.with(mActivity).load(user.vImage).thumbnail(0.5f).into(view.iv_profile)
        }
    }

    private fun initUI() {


        // A view set to GONE gets no touches, so the bank detail listener set below cannot fire
        // while the card stays hidden.
        view.card_bank_detail.visibility = View.GONE


        val user = Helper.getUser()
        view.tv_fullname.text = user!!.vFullName
        view.tv_email.text = user.vEmail

        if (StringUtils.isValid(user.vImage)) {
            Glide.with(mActivity).load(user.vImage).thumbnail(0.5f).into(view.iv_profile)
        }

        // Checked only when ePushNotification equals PUSH_ON; any other stored value leaves the
        // switch off.
        view.switch_push.isChecked = user.ePushNotification
                .equals(AppConstants.PUSH_ON)


        view.card_bank_detail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.startBankDetailActivity(mActivity)
            }
        })

        view.card_upload_workspace.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.startUpdateWorkspaceActivity(mActivity)
            }
        })

        view.card_subscription.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.startChoosePlanActivity(mActivity)
            }
        })

        // Requests the opposite of the switch's current state, e.g. checked sends PUSH_OFF. The
        // switch itself is not toggled here; it changes only after the server confirms. The outer
        // field is reached through this@SettingsFragment because the parameter hides it.
        view.card_push.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (this@SettingsFragment.view.findViewById<SwitchCompat>(R.id.switch_push).isChecked) {
                    changePushNotification(AppConstants.PUSH_OFF)
                } else {
                    changePushNotification(AppConstants.PUSH_ON)
                }
            }
        })

        // One CMS activity serves How it works, Terms and conditions and Knowledge center; only
        // the title string passed differs.
        view.card_how_it_works.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.startCMSActivity(mActivity, getString(R.string.how_it_works))
            }
        })

        view.card_terms_conditions.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.startCMSActivity(mActivity, getString(R.string.terms_and_conditions))
            }
        })

        view.card_faq.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.startFAQActivity(mActivity)
            }
        })

        view.card_knowledge_center.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.startCMSActivity(mActivity, getString(R.string.knowledge_center))
            }
        })

        view.card_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.shareApp(mActivity)
            }
        })

        view.card_contact_us.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.startContactUsActivity(mActivity)
            }
        })

        view.card_link_user.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.openPlayStore(mActivity)
            }
        })

        view.btn_edit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                UiHelper.startEditProfileActivity(mActivity)
            }
        })

        view.btn_logout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The dialog listener ignores which, so callLogoutApi runs for any click that
                // showLogoutDialog routes to it.
                UiHelper.showLogoutDialog(mActivity,
                        getString(R.string.logout_confirm_msg),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                callLogoutApi()
                            }
                        })
            }
        })
    }

    /**
     * Does nothing, with no message, when Helper.isNetworkAvailable returns false.
     */
    internal fun callLogoutApi() {
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)

            WebServiceHelper.getLogoutCall().enqueue(object : Callback<BaseResponse> {
                override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                    // Each callback calls stopProgress first, so the progress started above ends
                    // whether the call fails, errors or succeeds.
                    stopProgress()

                    if (response.isSuccessful) {
                        // body()!! throws if a successful HTTP response has no body. When
                        // isSuccess is false the server's message is shown and nothing local
                        // changes.
                        if (response.body()!!.isSuccess) {
                            // Preferences are cleared before startAfterSplash, so whatever that
                            // screen reads from them is already reset.
                            Helper.clearPreferences()
                            UiHelper.startAfterSplash(mActivity)
                        } else {
                            toast(response.body()!!.message)
                        }
                    } else {
                        toast(getString(R.string.ws_failure))
                    }
                }
            })

        }
    }

    /**
     * pushNotification is PUSH_ON or PUSH_OFF, as chosen by the push card. With no network the
     * call is skipped and the switch stays as it was.
     */
    private fun changePushNotification(pushNotification: String) {
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)

            WebServiceHelper.changePushNotificationCall(pushNotification)
                    .enqueue(object : Callback<BaseResponse> {
                        override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                            stopProgress()
                            toast(getString(R.string.ws_failure))
                        }

                        override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                            stopProgress()
                            // An HTTP error or isSuccess false gives no message and leaves the
                            // switch and stored user unchanged; only onFailure shows a toast.
                            if (response.isSuccessful) {
                                if (response.body()!!.isSuccess) {

                                    // The switch now matches the value the server accepted, e.g.
                                    // PUSH_ON checks it.
                                    view.switch_push
                                            .isChecked = pushNotification
                                            .equals(AppConstants.PUSH_ON)

                                    // The stored user is updated and saved back, so initUI shows
                                    // the same push state the next time the fragment is created.
                                    val user = Helper.getUser()
                                    user!!.ePushNotification = pushNotification

                                    Helper.setUser(user)
                                }
                            }
                        }
                    })
        }
    }
}
