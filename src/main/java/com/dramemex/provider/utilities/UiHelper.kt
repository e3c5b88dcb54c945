/*
 * Bundles the app's screen-level UI actions into static helpers that every activity can call
 * through the companion object: width sizing, dialogs, a single progress spinner, toasts, external
 * intents and navigation to each screen. Most navigation helpers follow one pattern: build an
 * explicit Intent, add any extras, call startActivity on the given activity, then apply the shared
 * fade transition. The login, splash and home helpers also clear the task, so they reset the back
 * stack, while the others stack the new screen on top. The only shared state is the progress
 * dialog field, which startProgress and stopProgress manage together.
 */
package com.dramemex.provider.utilities

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Toast

import com.dramemex.provider.App
import com.dramemex.provider.R
import com.dramemex.provider.models.SubscriptionPackage
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.user_interface.activities.BankDetailActivity
import com.dramemex.provider.user_interface.activities.ChatDetailActivity
import com.dramemex.provider.user_interface.activities.ChoosePlanActivity
import com.dramemex.provider.user_interface.activities.ContactUsActivity
import com.dramemex.provider.user_interface.activities.EditProfileActivity
import com.dramemex.provider.user_interface.activities.FAQsActivity
import com.dramemex.provider.user_interface.activities.ForgotPasswordActivity
import com.dramemex.provider.user_interface.activities.GeneralsCAMSActivity
import com.dramemex.provider.user_interface.activities.HomeActivity
import com.dramemex.provider.user_interface.activities.LocationActivity
import com.dramemex.provider.user_interface.activities.LoginActivity
import com.dramemex.provider.user_interface.activities.NotificationListActivity
import com.dramemex.provider.user_interface.activities.OngoingOrderDetailActivity
import com.dramemex.provider.user_interface.activities.OrderDetailActivity
import com.dramemex.provider.user_interface.activities.PaymentActivity
import com.dramemex.provider.user_interface.activities.ShareWithFriendActivity
import com.dramemex.provider.user_interface.activities.SignUpStep1Activity
import com.dramemex.provider.user_interface.activities.SignUpStep2Activity
import com.dramemex.provider.user_interface.activities.SignUpStep3Activity
import com.dramemex.provider.user_interface.activities.SplashActivity
import com.dramemex.provider.user_interface.activities.UpdateWorkspaceActivity
import com.dramemex.provider.user_interface.activities.VerifyMobileActivity
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

import gun0912.tedbottompicker.TedBottomPicker

/**
 * Every member sits in the companion object, so callers use UiHelper.name without creating an
 * instance.
 */
class UiHelper : AppConstants {
    companion object {
        private val TAG = UiHelper::class.java.simpleName
        /**
         * Holds one progress dialog for the whole app, so at most one spinner opened through
         * startProgress is tracked at a time, whichever activity opened it.
         */
        private var progress: ProgressDialog? = null

        /**
         * Helper method for getting a specific percentage of device screen width
         * @param percentage how much percentage width is required from screen width. Range - 0 to 100
         * @return Pixel according to percentage provided in parameter
         **/
        fun getDeviceWidthInPercentage(percentage: Int): Int {
            // App.appInstance must already be set; the !! throws if it is still null when this
            // runs.
            val width = App.appInstance!!.resources.displayMetrics.widthPixels
            // Float division keeps fractions, where integer division would give 0 for any value
            // under 100. On a 1080 px screen, 25 gives 1080 × 0.25 = 270, and 33 gives 356.4,
            // truncated to 356. The range is not checked, so 150 returns 1620, wider than the
            // screen.
            return (width * (percentage / 100.0f)).toInt()
        }

        /**
         * function for change transition animation
         *
         * @param mActivity reference of the calling activity where this transition is to be implemented
         */
        fun animateTransition(mActivity: BaseAppCompatActivity) {
            // overridePendingTransition only affects the transition that was just started or
            // finished, so each helper below calls this right after startActivity.
            mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        fun startCallIntent(mActivity: BaseAppCompatActivity, phone: String?) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so the user still has to confirm it.
            val callIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
            mActivity.startActivity(callIntent)
        }

        fun startPlacePicker(mActivity: BaseAppCompatActivity) {
            // Set the fields to specify which types of place data to
            // return after the user has made a selection.
            val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)

            // Only the four listed fields are requested, so the returned Place carries just ID,
            // name, address and coordinates.
            val builder = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)

            try {
                // Start the autocomplete intent.
                mActivity.startActivityForResult(builder.build(mActivity), AppConstants.PLACE_PICKER_REQUEST)
            } catch (e: GooglePlayServicesRepairableException) {
                // If either Play services exception is caught, the stack trace is printed and no
                // picker appears.
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            }

        }

        fun showImagePicker(mActivity: BaseAppCompatActivity, imageSelectedListener: TedBottomPicker.OnImageSelectedListener) {
            // Returns without showing anything when Helper.isActivityAlive reports false, so the
            // picker fragment is never attached to that activity.
            if (!Helper.isActivityAlive(mActivity)) {
                return
            }

            // The picked image reaches the caller only through imageSelectedListener. The sheet is
            // shown on the activity's support fragment manager and includes a camera tile.
            TedBottomPicker.Builder(mActivity)
                    .setOnImageSelectedListener(imageSelectedListener)
                    .setPreviewMaxCount(10000)
                    .setTitle(R.string.select_image)
                    .showCameraTile(true)
                    .create()
                    .show(mActivity.supportFragmentManager)
        }

        internal fun showNetworkDialog(context: BaseAppCompatActivity) {
            // The dialog cannot be cancelled with Back or an outside touch, so the user must
            // choose Connect or Cancel.
            AlertDialog.Builder(context, R.style.AlertDialogStyle)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.no_internet)
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(false)
                    .setPositiveButton(R.string.connect) { _, _ ->
                        try {
                            val intent = Intent(Settings.ACTION_SETTINGS)
                            // NEW_TASK opens the system Settings screen as its own task. Any
                            // failure to launch it is only printed, and the dialog still closes.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                        context.finish()
                    }
                    .show()
        }

        /**
         * Takes an already resolved message string, unlike the title. The single OK button runs
         * positiveButtonListener.
         */
        fun showNotificationDialog(context: Context, msg: String, positiveButtonListener: DialogInterface.OnClickListener) {
            AlertDialog.Builder(context, R.style.AlertDialogStyle)
                    .setTitle(R.string.app_name)
                    .setMessage(msg)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(R.string.ok, positiveButtonListener)
                    .show()
        }

        /**
         * Yes runs positiveButtonListener. No has a null listener, so it only dismisses the
         * dialog, as do Back and an outside touch, because the builder stays cancelable.
         */
        fun showConfirmationDialog(context: Context, msg: String, positiveButtonListener: DialogInterface.OnClickListener) {
            AlertDialog.Builder(context, R.style.AlertDialogStyle)
                    .setTitle(R.string.app_name)
                    .setMessage(msg)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(R.string.yes, positiveButtonListener)
                    .setNegativeButton(R.string.no, null)
                    .show()
        }

        /**
         * Information only: OK just dismisses the dialog and runs no code.
         */
        fun showAlertDialog(context: Context, msg: String) {
            AlertDialog.Builder(context, R.style.AlertDialogStyle)
                    .setTitle(R.string.app_name)
                    .setMessage(msg)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(R.string.ok, null)
                    .show()
        }

        /**
         * Offers only the log-out button. The dialog is cancelable by default, so Back or an
         * outside touch closes it without calling positiveButtonListener.
         */
        fun showLogoutDialog(mActivity: BaseAppCompatActivity, msg: String, positiveButtonListener: DialogInterface.OnClickListener) {
            AlertDialog.Builder(mActivity, R.style.AlertDialogStyle)
                    .setTitle(R.string.app_name)
                    .setMessage(msg)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(R.string.log_out, positiveButtonListener)
                    .show()
        }

        /**
         * Returns the builder without creating or showing it, so the caller must call show() or
         * create(). No AlertDialogStyle is applied here.
         */
        fun getCustomDialogBuilder(context: Context, dialogView: View): AlertDialog.Builder {
            val builder = AlertDialog.Builder(context)
            builder.setView(dialogView)
            // Because the dialog cannot be cancelled, dialogView has to offer its own way to
            // dismiss it.
            builder.setCancelable(false)
            return builder
        }

        fun startProgress(activity: BaseAppCompatActivity, isCancelable: Boolean) {
            try {
                // Dismisses any spinner still tracked in progress before the field is overwritten.
                // Without this, the earlier dialog would stay on screen with nothing left to
                // dismiss it.
                stopProgress(activity)
                progress = ProgressDialog(activity, R.style.ProgressBarTheme)
                progress!!.setProgressStyle(android.R.style.Widget_ProgressBar_Small)
                // Indeterminate mode shows a spinning indicator with no progress value.
                progress!!.isIndeterminate = true
                // isCancelable controls both Back and an outside touch: true lets the user close
                // the spinner early, and false keeps it up until stopProgress runs.
                progress!!.setCancelable(isCancelable)
                progress!!.setCanceledOnTouchOutside(isCancelable)
                progress!!.show()
            } catch (e: Exception) {
                // Any failure while building or showing the dialog is printed, and no spinner is
                // shown.
                e.printStackTrace()
            }
        }

        fun toast(toastMessage: String?): Toast {
            // Uses the application context, so a toast can be shown from code that has no
            // activity. The Toast is returned so the caller can cancel it early.
            val toast = Toast.makeText(App.appInstance!!, toastMessage, Toast.LENGTH_LONG)
            toast.show()
            return toast
        }

        /**
         * Dismisses the tracked spinner but leaves the reference in progress; a later
         * startProgress replaces it.
         */
        fun stopProgress(activity: BaseAppCompatActivity?) {
            try {
                // A null activity skips the dismissal completely, even when a spinner is showing.
                if (activity != null) {
                    if (progress != null) {
                        // The !! is reached only after the null check above, so isShowing is read
                        // from a non-null dialog.
                        if (progress?.isShowing!!) {
                            progress?.dismiss()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun startAfterSplash(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes every activity in the current task, so Back from
            // the login screen cannot return to the splash screen or an earlier screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        /**
         * Clears the task the same way, so the app restarts from the splash screen with no old
         * screens left behind.
         */
        fun startSplash(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        /**
         * Clears the task, so home becomes the root screen and Back exits instead of returning to
         * login or sign-up.
         */
        fun startHomeActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, HomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        /**
         * Unlike the three helpers above, this and the following helpers keep the back stack, so
         * Back returns to the calling screen.
         */
        fun startSignUpStep1Activity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, SignUpStep1Activity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startSignUpStep2Activity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, SignUpStep2Activity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startSignUpStep3Activity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, SignUpStep3Activity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startForgotPasswordActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, ForgotPasswordActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startAllowLocationActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, LocationActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startVerifyMobileActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, VerifyMobileActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startChatDetailActivity(mActivity: BaseAppCompatActivity, bookingId: String?) {
            val intent = Intent(mActivity, ChatDetailActivity::class.java)
            // bookingId may be null and is passed through unchanged; the chat screen reads it
            // under EXTRA_KEY_BOOKING.
            intent.putExtra(AppConstants.EXTRA_KEY_BOOKING, bookingId)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        /**
         * The title is passed under EXTRA_KEY_TITLE for the screen opened here to read.
         */
        fun startCMSActivity(mActivity: BaseAppCompatActivity, title: String) {
            val intent = Intent(mActivity, GeneralsCAMSActivity::class.java)
            intent.putExtra(AppConstants.EXTRA_KEY_TITLE, title)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startShareWithFriendActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, ShareWithFriendActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startContactUsActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, ContactUsActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        /**
         * Uses the same EXTRA_KEY_BOOKING key as the chat helper, so both screens read the booking
         * id under one key.
         */
        fun startOrderDetailActivity(mActivity: BaseAppCompatActivity, bookingId: String?) {
            val intent = Intent(mActivity, OrderDetailActivity::class.java)
            intent.putExtra(AppConstants.EXTRA_KEY_BOOKING, bookingId)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        /**
         * Unlike the order detail helper, this one passes no booking id.
         */
        fun startOngoingOrderDetailActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, OngoingOrderDetailActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        /**
         * putExtra only compiles here if SubscriptionPackage is Serializable or Parcelable, and
         * the object crosses to PaymentActivity in that form.
         */
        fun startPaymentActivity(mActivity: BaseAppCompatActivity, subscriptionPackage: SubscriptionPackage) {
            val intent = Intent(mActivity, PaymentActivity::class.java)
            // The key is written out here, with the same value as EXTRA_KEY_SUBSCRIPTION_PACKAGE,
            // and PaymentActivity reads the same literal.
            intent.putExtra("key_subscription_package", subscriptionPackage)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startChoosePlanActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, ChoosePlanActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startEditProfileActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, EditProfileActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startFAQActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, FAQsActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startUpdateWorkspaceActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, UpdateWorkspaceActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startBankDetailActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, BankDetailActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        fun startNotificationListActivity(mActivity: BaseAppCompatActivity) {
            val intent = Intent(mActivity, NotificationListActivity::class.java)
            mActivity.startActivity(intent)
            animateTransition(mActivity)
        }

        /**
         * Opens the store page for AppConstants.USER_PACKAGE, not necessarily this app's own
         * package.
         */
        fun openPlayStore(context: Context) {
            try {
                // Play store app if it is existing in device
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppConstants.USER_PACKAGE)))
            } catch (ignored: ActivityNotFoundException) {
                // If the play store app is not available then open the store page via its web address
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppConstants.USER_PACKAGE)))
            }

        }

        /**
         * Sends a plain-text recommendation through a chooser. createChooser makes the system ask
         * every time instead of reusing a default share target.
         */
        fun shareApp(mActivity: BaseAppCompatActivity) {
            try {
                val i = Intent(Intent.ACTION_SEND)
                i.type = "text/plain"
                i.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.app_name))
                var sAux = "\nLet me recommend you this application\n\n"
                // The link uses a fixed package id, separate from the AppConstants.USER_PACKAGE
                // used by openPlayStore.
                sAux += "https://play.google.com/store/apps/details?id=" + "com.dramemex.provider"
                sAux += "\n\n"
                i.putExtra(Intent.EXTRA_TEXT, sAux)
                // If building the intent or starting the chooser throws, the empty catch swallows
                // it, and nothing is shown or logged.
                mActivity.startActivity(Intent.createChooser(i, "choose one"))
            } catch (ex: Exception) {
            }

        }
    }
}
