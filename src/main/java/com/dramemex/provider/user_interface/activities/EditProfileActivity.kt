/*
 * Lets a provider edit their stored profile. setData fills the form from Helper.getUser(), wires
 * the click handlers and starts a category download, and getServiceByCategory fetches the services
 * for the chosen category and matches them against the user's saved service ids. The comma-joined
 * serviceIds string is the shared state: it is seeded from the user, narrowed to the ids the
 * server lists, rewritten by the multi-choice dialog, and must be non-empty for isValid to pass.
 * onActivityResult takes the locality from a Places Autocomplete result and keeps its coordinates.
 * Network calls start only when Helper reports a connection, and they show progress while they
 * run.
 */
package com.dramemex.provider.user_interface.activities

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.CardView
import android.text.Html
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.dramemex.android.models.Category
import com.dramemex.android.models.ServiceModel
import com.dramemex.provider.R
import com.dramemex.provider.models.User
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.views.XEditText
import com.dramemex.provider.views.XTextView
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.ServiceResponse
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity

import de.hdodenhof.circleimageview.CircleImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditProfileActivity : BaseAppCompatActivity() {

    /**
     * Loaded once in setData; getServiceByCategory later reads its saved service ids when the
     * service list arrives.
     */
    internal var user: User? = null
    /**
     * Nothing in this class assigns it, but it is internal, so code in the same module can set it.
     * isValid refuses to save while it is null, and getServiceByCategory dereferences it and its
     * id with !!, so both must be set before that call.
     */
    internal var category: Category? = null
    val STORAGE_PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    /**
     * The server's services for the current category. It stays null until a successful service
     * response, and until then taps on the service text view do nothing.
     */
    private var serviceList: ArrayList<ServiceModel>? = null
    /**
     * Comma-separated ids with no trailing comma, such as "3,7"; it is an empty string when no
     * service is chosen.
     */
    internal var serviceIds: String? = null
    private var serviceNames: String? = null
    internal var imagePath: String? = null

    /**
     * The latest autocomplete result; onActivityResult clears it on error or on any result code it
     * does not handle.
     */
    private var selectedPlace: Place? = null
    private var latitude: String? = null
    private var longitude: String? = null

    /**
     * The layout must be set before setData, because setData finds every view by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_profile_layout)
        setUpToolbar(isWhite = false)
        updateToolbar(getString(R.string.edit_profile))
        setData()
    }

    private fun setData() {
        // Every field below assumes Helper.getUser() returns a user and dereferences it with !!.
        user = Helper.getUser()

        (findViewById<View>(R.id.et_fullname) as XEditText).setText(user!!.vFullName)
        (findViewById<View>(R.id.et_email) as XEditText).setText(user!!.vEmail)
        (findViewById<View>(R.id.et_phone) as XEditText).setText(user!!.vPhone)
        (findViewById<View>(R.id.et_business_name) as XEditText).setText(user!!.vBusinessName)
        (findViewById<View>(R.id.et_company_introduction) as XEditText).setText(Html.fromHtml(user!!.tCompIntro))
        (findViewById<View>(R.id.et_company_website) as XEditText).setText(user!!.vWebsite)
        (findViewById<View>(R.id.et_facebook) as XEditText).setText(user!!.vFacebookPage)
        (findViewById<View>(R.id.et_preview_project) as XEditText).setText(user!!.vPreviewProject)
        (findViewById<View>(R.id.et_exp_year) as XEditText).setText(user!!.vProfExpInYears)
        (findViewById<View>(R.id.et_exp_month) as XEditText).setText(user!!.vProfExpInMonths)
        (findViewById<View>(R.id.et_locality) as XEditText).setText(user!!.vAddress)
        (findViewById<View>(R.id.et_min_payable) as XEditText).setText(user!!.minPayble)
        (findViewById<View>(R.id.et_max_payable) as XEditText).setText(user!!.maxPayble)

        // Seeded from the user so that validation and dialog preselection have a value before the
        // services load; getServiceByCategory replaces it once the list arrives.
        serviceIds = user!!.vServiceIds
        // The image loads only when the stored URL passes StringUtils.isValid; thumbnail(.5f)
        // shows a half-size version first while the full image loads.
        if (StringUtils.isValid(user!!.vImage)) {
            Glide.with(mActivity).load(user!!.vImage).thumbnail(.5f).into(findViewById<View>(R.id.iv_profile) as CircleImageView)
        }

        (findViewById<View>(R.id.tv_service) as XTextView).setOnClickListener { if (serviceList != null) openServicePopup() }
        (findViewById<View>(R.id.iv_profile) as CircleImageView).setOnClickListener(ProfileImageClickListener(this))
        (findViewById<View>(R.id.btn_save) as CardView).setOnClickListener(SaveClickListener(this))
        (findViewById<View>(R.id.et_locality) as XEditText).setOnClickListener { UiHelper.startPlacePicker(mActivity) }
        // Runs last, after every listener is attached, so the form is usable while the categories
        // download.
        loadCategories()
    }

    /**
     * Fields are checked in form order, and the first failure shows its toast and returns, so each
     * tap shows at most one message.
     */
    internal fun isValid(): Boolean {
        if (!StringUtils.isValid((findViewById<View>(R.id.et_fullname) as XEditText).text.toString())) {
            toast(getString(R.string.validation_fullname))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_email) as XEditText).text.toString())) {
            toast(getString(R.string.validation_email))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_phone) as XEditText).text.toString())) {
            toast(getString(R.string.validation_phone))
            return false
        }
        if (category == null) {
            toast(getString(R.string.validation_select_category))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_business_name) as XEditText).text.toString())) {
            toast(getString(R.string.validation_business_name))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_company_introduction) as XEditText).text.toString())) {
            toast(getString(R.string.validation_company_introduction))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_company_website) as XEditText).text.toString())) {
            toast(getString(R.string.validation_company_website))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_facebook) as XEditText).text.toString())) {
            toast(getString(R.string.validation_facebook_page))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_preview_project) as XEditText).text.toString())) {
            toast(getString(R.string.validation_preview_project))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_exp_year) as XEditText).text.toString())) {
            toast(getString(R.string.validation_exp_year))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_exp_month) as XEditText).text.toString())) {
            toast(getString(R.string.validation_exp_month))
            return false
        }
        // After an OK in the dialog with no box ticked, this string is empty.
        if (!StringUtils.isValid(serviceIds!!)) {
            toast(getString(R.string.validation_select_services))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_locality) as XEditText).text.toString())) {
            toast(getString(R.string.validation_locality))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_min_payable) as XEditText).text.toString())) {
            toast(getString(R.string.validation_min_payable))
            return false
        }
        if (!StringUtils.isValid((findViewById<View>(R.id.et_max_payable) as XEditText).text.toString())) {
            toast(getString(R.string.validation_max_payable))
            return false
        }
        // Both bounds are parsed as Long. Text such as "12.5", or digits beyond the Long range,
        // make toLong throw, and the user gets the same message as for an empty field.
        val minPay: Long
        val maxPay: Long
        try {
            minPay = (findViewById<View>(R.id.et_min_payable) as XEditText).text.toString().toLong()
        } catch (e: Exception) {
            toast(getString(R.string.validation_min_payable))
            return false
        }

        try {
            maxPay = (findViewById<View>(R.id.et_max_payable) as XEditText).text.toString().toLong()
        } catch (e: Exception) {
            toast(getString(R.string.validation_max_payable))
            return false
        }

        // The range must be strict: min 100 with max 100 is rejected, while min 100 with max 101
        // passes.
        if (minPay >= maxPay) {
            toast(getString(R.string.validation_min_max_payable))
            return false
        }

        return true
    }

    private fun loadCategories() {
        // With no connection nothing is requested and no message is shown, so category and the
        // service list stay as they were.
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            WebServiceHelper.categoriesCall.enqueue(CategoriesCallback(this))
        }
    }

    internal fun getServiceByCategory() {
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            // The request uses the category's id; the progress started above is stopped in both
            // callbacks.
            WebServiceHelper.getServicesCall(category!!.iCategoryId!!).enqueue(object : Callback<ServiceResponse> {
                override fun onFailure(call: Call<ServiceResponse>, t: Throwable) {
                    stopProgress()
                    toast(getString(R.string.ws_failure))
                }

                override fun onResponse(call: Call<ServiceResponse>, response: Response<ServiceResponse>) {
                    stopProgress()

                    // There are three outcomes. An HTTP error gives the generic failure toast, a
                    // false success flag shows the server's message, and a null data list changes
                    // nothing.
                    if (response.isSuccessful) {
                        if (response.body()!!.isSuccess) {
                            if (response.body()!!.data != null) {
                                serviceList = response.body()!!.data
                                // Both strings are reset before they are rebuilt, so repeated
                                // responses don't append to older text.
                                serviceNames = ""
                                serviceIds = ""

                                // Names and ids are matched against the saved user's ids, in
                                // server list order, so the serviceIds field holds the ids shown.
                                val userServiceIds = user!!.vServiceIds!!.split(",")
                                // Worked example: saved ids "7,3" and a server list [3 A, 5 B, 7
                                // C] give names "A,C" and ids "3,7". Saved ids that are not in the
                                // list are dropped.
                                for (i in serviceList!!.indices) {
                                    for (aServiceIds in userServiceIds) {
                                        if (serviceList!![i].iServiceId == aServiceIds) {
                                            serviceNames += serviceList!![i].vName + ","
                                            serviceIds += serviceList!![i].iServiceId + ","
                                            break
                                        }
                                    }
                                }

                                // Only the single trailing comma is removed; if nothing matched,
                                // both strings stay empty.
                                serviceNames = serviceNames!!.replace(",$".toRegex(), "")
                                serviceIds = serviceIds!!.replace(",$".toRegex(), "")
                                (findViewById<View>(R.id.tv_service) as XTextView).text = serviceNames
                            }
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

    private fun openServicePopup() {
        // Both arrays are indexed like serviceList, so position j in the dialog maps to
        // serviceList[j] when the OK handler runs.
        val arrServices = Array<CharSequence>(serviceList!!.size) {""}
        val arrBoolean = Array(serviceList!!.size) {false}
        // Preselection comes from the ids currently chosen on this screen, so a selection made
        // earlier with OK is shown again.
        val selectedServiceIds = serviceIds!!.split(",")
        for (i in serviceList!!.indices) {
            for (aServiceIds in selectedServiceIds) {
                // The name is assigned before the id comparison, so every row gets its label even
                // when no selected id matches it.
                arrServices[i] = serviceList!![i].vName!!
                if (serviceList!![i].iServiceId == aServiceIds) {
                    arrBoolean[i] = true
                    break
                }
            }
        }

        // The dialog receives a separate copy made by toBooleanArray. The OK handler therefore
        // reads arrBoolean, the array handed to ServicePopupListener, and not the dialog's copy.
        val alertDialogBuilder = AlertDialog.Builder(mActivity, R.style.AlertDialogStyle)
        alertDialogBuilder.setTitle(R.string.select_services)
                .setMultiChoiceItems(arrServices, arrBoolean.toBooleanArray(), ServicePopupListener(arrBoolean))
                .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.dismiss()
                        serviceNames = ""
                        serviceIds = ""
                        // The strings are rebuilt from the ticked flags in list order; ticking
                        // rows 0 and 2 of [A, B, C] gives names "A,C" and the matching ids.
                        for (j in arrServices.indices) {
                            if (arrBoolean[j]) {
                                serviceNames += arrServices[j].toString() + ","
                                serviceIds += serviceList!![j].iServiceId + ","
                            }
                        }
                        serviceNames = serviceNames!!.replace(",$".toRegex(), "")
                        serviceIds = serviceIds!!.replace(",$".toRegex(), "")
                        (findViewById<View>(R.id.tv_service) as XTextView).text = serviceNames
                    }
                })
                .setNegativeButton(R.string.cancel, ServicePopupCancelListener)
                .create()

        alertDialogBuilder.show()
    }

    /**
     * Results are told apart only by resultCode; requestCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A missing intent yields no place, and then neither the field nor the coordinates
            // change.
            selectedPlace = if (data != null) Autocomplete.getPlaceFromIntent(data) else null
            // Only a place with an address updates the form. Otherwise the previous text and
            // coordinates are kept.
            if (selectedPlace?.address != null) {
                val editText = findViewById<XEditText>(R.id.et_locality)
                editText.setText(StringUtils.trimAddress(selectedPlace!!.address!!))

                // When the place has no coordinates, the safe calls give a null Double, whose
                // toString is the text "null" and not a Kotlin null.
                latitude = selectedPlace?.latLng?.latitude.toString()
                longitude = selectedPlace?.latLng?.longitude.toString()
            }
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            // The error status message is logged and the selection is cleared, but the locality
            // text already in the field stays as it was.
            val status = if (data != null) Autocomplete.getStatusFromIntent(data) else null
            Log.e("Error", status?.statusMessage)
            selectedPlace = null
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // The user canceled the operation.
        } else {
            // Any other result code also discards the selected place without touching the form.
            selectedPlace = null
        }
    }
}
