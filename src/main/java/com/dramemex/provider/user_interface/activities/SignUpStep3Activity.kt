/*
 * Collects the last sign-up inputs (a profile picture, an ID proof image and up to four workplace
 * images) and then submits the sign-up. Tapping an image slot records the slot in current, asks
 * for storage and camera permission through TedPermission, and opens the image picker. The picked
 * URI's path is stored in the matching field, and the image is previewed with its placeholder
 * hidden. The next button checks for a network and the two required images, copies the paths into
 * App.signupData (which must already be non-null), enqueues WebServiceHelper.signupCall, and
 * routes to home or to mobile verification based on the returned user.
 */
package com.dramemex.provider.user_interface.activities

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.CardView
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.dramemex.provider.R
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.views.RoundedImageView
import com.dramemex.provider.views.XTextView
import com.dramemex.provider.App
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.UserResponse
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import gun0912.tedbottompicker.TedBottomPicker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpStep3Activity : BaseAppCompatActivity() {

    /**
     * Local paths taken from Uri.path of the picked images, null until a pick arrives; isValid
     * requires the profile and ID proof paths, while the four workplace paths are optional.
     */
    var selectedProfilePath: String? = null
    var selectedIdProofPath: String? = null
    var selectedWorkplacePath1: String? = null
    var selectedWorkplacePath2: String? = null
    var selectedWorkplacePath3: String? = null
    var selectedWorkplacePath4: String? = null

    /**
     * Requested as one group each time any image slot is tapped, before the picker is shown.
     */
    val STORAGE_PERMISSION = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    )
    // Image slot the picker result goes to: 1 profile, 2 id proof, 3-6 workplace images
    var current = AppConstants.INVALID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up3)

        init()
        setListener()
    }

    private fun init() {
        setUpToolbar()
        updateToolbar("")
    }

    private fun setListener() {
        // Each slot listener sets current before the permission check because the picker callback
        // reads current only when an image comes back; tapping slot 3 and then picking stores the
        // path in selectedWorkplacePath1.
        findViewById<RoundedImageView>(R.id.iv_profile_pic).setOnClickListener {
            current = 1
            checkStoragePermission()
        }

        findViewById<RoundedImageView>(R.id.iv_id_proof).setOnClickListener {
            current = 2
            checkStoragePermission()
        }

        findViewById<RoundedImageView>(R.id.iv_workplace1).setOnClickListener {
            current = 3
            checkStoragePermission()
        }

        findViewById<RoundedImageView>(R.id.iv_workplace2).setOnClickListener {
            current = 4
            checkStoragePermission()
        }

        findViewById<RoundedImageView>(R.id.iv_workplace3).setOnClickListener {
            current = 5
            checkStoragePermission()
        }

        findViewById<RoundedImageView>(R.id.iv_workplace4).setOnClickListener {
            current = 6
            checkStoragePermission()
        }

        findViewById<CardView>(R.id.btn_next).setOnClickListener {
            // The && short-circuits, so when offline isValid is not called and its validation
            // toasts do not appear.
            if (Helper.isNetworkAvailable(mActivity) && isValid()) {
                val signupData = App.signupData!!
                signupData.vImage = selectedProfilePath
                signupData.vIdProof = selectedIdProofPath
                // Only the workplace slots that were picked are added, in slot order, so picking
                // just slots 4 and 6 gives a two-element list of selectedWorkplacePath2 then
                // selectedWorkplacePath4.
                val list = arrayListOf<String>()
                selectedWorkplacePath1?.let { list.add(it) }
                selectedWorkplacePath2?.let { list.add(it) }
                selectedWorkplacePath3?.let { list.add(it) }
                selectedWorkplacePath4?.let { list.add(it) }
                signupData.arr_workplace = list

                App.signupData = signupData

                // Both callbacks stop the progress indicator before they navigate or toast.
                startProgress(false)
                WebServiceHelper.signupCall.enqueue(object : Callback<UserResponse> {
                    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                        stopProgress()
                        if (response.isSuccessful) {

                            // A successful HTTP response can still carry a failed result; its
                            // message is then toasted and the user stays on this screen.
                            if (response.body()!!.isSuccess) {
                                Helper.setUser(response.body()!!.user)
                                // The returned user is saved first, then unverified mobile numbers
                                // are sent to verification instead of home.
                                if (response.body()!!.user.isMobileVerify()) {
                                    UiHelper.startHomeActivity(mActivity)
                                } else {
                                    UiHelper.startVerifyMobileActivity(mActivity)
                                }
                            } else {
                                toast(response.body()!!.message)
                            }
                        } else {
                            // Non-2xx responses and transport failures (onFailure) show the same
                            // generic error.
                            toast(getString(R.string.ws_failure))
                        }
                    }

                    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                        stopProgress()
                        toast(getString(R.string.ws_failure))
                    }
                })
            }
        }

        findViewById<XTextView>(R.id.btn_login).setOnClickListener {
            UiHelper.startAfterSplash(mActivity)
        }
    }

    /**
     * Checks the required images in order and toasts only the first one missing; a blank path
     * counts as missing.
     */
    fun isValid(): Boolean {
        if (selectedProfilePath.isNullOrBlank()) {
            toast(getString(R.string.validation_select_profile_picture))
            return false
        }
        if (selectedIdProofPath.isNullOrBlank()) {
            toast(getString(R.string.validation_select_id_proof))
            return false
        }
        return true
    }

    fun checkStoragePermission() {
        TedPermission.with(mActivity)
                .setPermissions(*STORAGE_PERMISSION)
                .setDeniedMessage(R.string.permission_denied_message)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        UiHelper.showImagePicker(mActivity, object : TedBottomPicker.OnImageSelectedListener {

                            // Runs once per pick and uses whatever slot was tapped last, so the
                            // value of current at this moment decides which field and view change.
                            override fun onImageSelected(uri: Uri?) {

                                // A current value that matches no branch leaves every path and
                                // view unchanged.
                                when (current) {
                                    1 -> {
                                        selectedProfilePath = uri!!.path
                                        loadImage(findViewById(R.id.iv_profile_pic), findViewById(R.id.lay_profile_placeholder), uri)
                                    }
                                    2 -> {
                                        selectedIdProofPath = uri!!.path
                                        loadImage(findViewById(R.id.iv_id_proof), findViewById(R.id.lay_id_proof_placeholder), uri)
                                    }
                                    3 -> {
                                        selectedWorkplacePath1 = uri!!.path
                                        loadImage(findViewById(R.id.iv_workplace1), findViewById(R.id.lay_workplace1), uri)
                                    }
                                    4 -> {
                                        selectedWorkplacePath2 = uri!!.path
                                        loadImage(findViewById(R.id.iv_workplace2), findViewById(R.id.lay_workplace2), uri)
                                    }
                                    5 -> {
                                        selectedWorkplacePath3 = uri!!.path
                                        loadImage(findViewById(R.id.iv_workplace3), findViewById(R.id.lay_workplace3), uri)
                                    }
                                    6 -> {
                                        selectedWorkplacePath4 = uri!!.path
                                        loadImage(findViewById(R.id.iv_workplace4), findViewById(R.id.lay_workplace4), uri)
                                    }
                                }
                            }
                        })
                    }

                    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    }
                })
                .check()

    }

    /**
     * Hides the placeholder first, then has Glide show a half-size thumbnail before the full image
     * replaces it; a null image view only hides the placeholder.
     */
    fun loadImage(ivPicture: RoundedImageView?, layPlaceHolder: LinearLayout?, uri: Uri?) {
        layPlaceHolder!!.visibility = View.GONE
        if (ivPicture != null) {
            Glide.with(mActivity)
                    .load(uri)
                    .thumbnail(0.5f)
                    .into(ivPicture)
        }

    }

}
