package com.dramemex.provider.user_interface.activities

import android.net.Uri
import android.view.View

import com.bumptech.glide.Glide
import com.dramemex.provider.R
import com.dramemex.provider.utilities.UiHelper
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission

import de.hdodenhof.circleimageview.CircleImageView
import gun0912.tedbottompicker.TedBottomPicker

/**
 * Asks for the storage and camera permissions, then lets the user pick a new profile photo. The
 * chosen file's path is kept for the save call and the photo is shown at once.
 */
class ProfileImageClickListener(private val activity: EditProfileActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        TedPermission.with(activity)
                .setPermissions(*activity.STORAGE_PERMISSION)
                .setDeniedMessage(R.string.permission_denied_message)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        UiHelper.showImagePicker(activity, object : TedBottomPicker.OnImageSelectedListener {
                            override fun onImageSelected(uri: Uri?) {
                                activity.imagePath = uri!!.path
                                Glide.with(activity).load(uri).into(activity.findViewById<CircleImageView>(R.id.iv_profile))
                            }
                        })
                    }

                    override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    }
                })
                .check()
    }
}
