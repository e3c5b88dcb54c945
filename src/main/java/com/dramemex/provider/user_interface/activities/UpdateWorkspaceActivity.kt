/*
 * Lets the user view, add and remove workplace photos, with the user cached by Helper as the only
 * source of the list. The adapter always holds a blank placeholder at position 0. Tapping it asks
 * for storage permission, opens the image picker and uploads the picked file; on success the user
 * returned by the server replaces the cached one. Tapping cancel on any other item calls the
 * remove endpoint and, on success, filters that photo id out of the cached user locally. Each
 * successful change ends in updateList, which rebuilds the adapter from the cached user and clears
 * the pending path.
 */
package com.dramemex.provider.user_interface.activities

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.RecyclerView

import com.dramemex.provider.R
import com.dramemex.provider.models.User
import com.dramemex.provider.models.VWorkplacePhotoItem
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.BaseResponse
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.UserResponse
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.evviria.android.user_interface.adapters.recycler_adapters.WorkShopImagesAdapter
import gun0912.tedbottompicker.TedBottomPicker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateWorkspaceActivity : BaseAppCompatActivity() {
    /**
     * Spread into TedPermission so that both storage permissions are requested together before the
     * picker can open.
     */
    val STORAGE_PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    private var user: User? = null
    private lateinit var workShopImagesAdapter: WorkShopImagesAdapter

    /**
     * Holds the picked file path only between picking and uploading; updateList resets it to null.
     */
    private var selectedWorkplacePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_workspace)
        setUpToolbar(false)
        updateToolbar(getString(R.string.update_workspace))
        initAdapter()
    }


    /**
     * Must run before anything calls updateList, because updateList uses the lateinit adapter
     * assigned here.
     */
    private fun initAdapter() {
        user = Helper.getUser()
        workShopImagesAdapter = object : WorkShopImagesAdapter(mActivity) {
            override fun onItemClick(position: Int, data: VWorkplacePhotoItem) {
                super.onItemClick(position, data)
                // The first item is the "add photo" placeholder
                if (position == 0) {
                    checkStoragePermission()
                }
            }

            override fun onCancelButtonClick(adapterPosition: Int, data: VWorkplacePhotoItem) {
                super.onCancelButtonClick(adapterPosition, data)
           // Position 0 is the placeholder, which has no server id, so its cancel button does
           // nothing.
           if (adapterPosition != 0)     {
               removeWorkPlace(adapterPosition,data.workplacephotosId)
           }
            }
        }

        val rvWorkshopImages: RecyclerView = findViewById(R.id.rv_workshop_images)
        rvWorkshopImages.adapter = workShopImagesAdapter

        updateList()
    }

    /**
     * Copies every photo except the one with this id, dropping null entries too, then saves the
     * user back so later Helper.getUser reads see the removal. If no user is cached, nothing
     * changes.
     */
    fun removeIdFromWorkplace(workplaceId: String){
        user = Helper.getUser()
        user?.let { currentUser ->
            val photos = ArrayList<VWorkplacePhotoItem>()
            currentUser.vWorkplacePhoto?.let {
                for (photo in it) {
                    if (workplaceId != photo?.workplacephotosId) {
                        if (photo != null)
                            photos.add(photo)
                    }
                }
            }
            currentUser.vWorkplacePhoto = photos
            Helper.setUser(currentUser)
            updateList()
        }
    }
    /**
     * A null id or no network skips the request with no message. Only an HTTP success whose body
     * reports isSuccess removes the photo locally; otherwise the server message or a generic
     * failure toast is shown.
     */
    private fun removeWorkPlace(adapterPosition: Int, workplacephotosId: String?) {
        workplacephotosId?.let { id ->
         if (Helper.isNetworkAvailable(mActivity)){
                 startProgress(false)
             WebServiceHelper.workplaceRemove(id).enqueue(object : Callback<BaseResponse> {
                 override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                     stopProgress()
                     toast(getString(R.string.ws_failure))
                 }

                 override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                     stopProgress()
                     if (response.isSuccessful) {
                         if (response.body()!!.isSuccess) {
                             removeIdFromWorkplace(id)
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
    }
    /**
     * Network is checked before isValid, so with no network neither a request nor the validation
     * toast happens. On success the server's user replaces the cached one, so the new photo
     * appears after updateList.
     */
    internal fun uploadWorkshopImage() {
        selectedWorkplacePath?.let { path ->
            if (Helper.isNetworkAvailable(mActivity) && isValid()) {
                val filePaths = ArrayList<String>()
                filePaths.add(path)
                startProgress(false)
                WebServiceHelper.updateWorkspaceCall(filePaths).enqueue(object : Callback<UserResponse> {
                    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
                        stopProgress()
                        toast(getString(R.string.ws_failure))
                    }

                    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
                        stopProgress()
                        if (response.isSuccessful) {
                            if (response.body()!!.isSuccess) {
                                val user = response.body()!!.user
                                Helper.setUser(user)
                                updateList()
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
    }

    /**
     * Shows the validation toast itself when returning false, so callers only need the result.
     */
    fun isValid(): Boolean {
        if (!StringUtils.isValid(selectedWorkplacePath)) {
            toast(getString(R.string.validation_select_workplace_photo1))
            return false
        }
        return true
    }

    fun checkStoragePermission() {
        // On denial the only feedback is the denied message set here, since onPermissionDenied is
        // empty.
        TedPermission.with(mActivity).setPermissions(*STORAGE_PERMISSION).setDeniedMessage(R.string.permission_denied_message).setPermissionListener(object : PermissionListener {
            override fun onPermissionGranted() {
                UiHelper.showImagePicker(mActivity, object : TedBottomPicker.OnImageSelectedListener {
                    override fun onImageSelected(uri: Uri?) {
                        // The URI's path is used directly as the file path sent in the upload.
                        selectedWorkplacePath = uri!!.path
                        uploadWorkshopImage()
                    }
                })
            }

            override fun onPermissionDenied(deniedPermissions: List<String>?) {

            }
        }).check()


    }

    /**
     * The placeholder is added first, then each non-null photo, so two stored photos give three
     * items, with the photos at positions 1 and 2.
     */
    private fun updateList() {
        user = Helper.getUser()
        // Clearing the path here means each upload needs a fresh pick.
        selectedWorkplacePath = null
        workShopImagesAdapter.clear()
        // Placeholder item used to add a new photo
        workShopImagesAdapter.add(VWorkplacePhotoItem())
        user?.vWorkplacePhoto?.let{
            for (photo in it){
                if (photo != null)
                    workShopImagesAdapter.add(photo)
            }
        }
    }
}
