/*
 * Collects a provider's business details and stores them in the shared App.signupData before
 * starting the next sign-up step. On creation it loads categories, and picking a category sets
 * category and calls getServiceByCategory, which fills serviceList for the multi-choice services
 * dialog. Confirming that dialog rewrites serviceNames and serviceIds, and the place picker result
 * fills the locality and the coordinates. The Next button copies everything only after isValid
 * passes, so a category must be chosen before the dialog has items, and a place before the
 * coordinates exist.
 */
package com.dramemex.provider.user_interface.activities

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.TextWatcher
import android.util.Log

import com.dramemex.android.models.Category
import com.dramemex.android.models.ServiceModel
import com.dramemex.provider.App
import com.dramemex.provider.R
import com.dramemex.provider.models.SignupData
import com.dramemex.provider.user_interface.BaseAppCompatActivity
import com.dramemex.provider.utilities.Helper
import com.dramemex.provider.utilities.StringUtils
import com.dramemex.provider.utilities.UiHelper
import com.dramemex.provider.web_services.WebServiceHelper
import com.dramemex.provider.web_services.responses.ServiceResponse
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity

import kotlinx.android.synthetic.main.activity_sign_up2.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpStep2Activity : BaseAppCompatActivity() {
    /**
     * Public because the category spinner listener sets it from outside this class; isValid
     * rejects the form while it is null.
     */
    var category: Category? = null
    private var selectedPlace: Place? = null
    private var latitude: String? = null
    private var longitude: String? = null
    /**
     * Services of the chosen category; this stays null until a services call succeeds with data.
     */
    private var serviceList: ArrayList<ServiceModel>? = null
    /**
     * Comma-joined names and ids of the services ticked in the dialog, in serviceList order;
     * serviceIds is what validation checks and what is sent.
     */
    private var serviceNames = ""
    private var serviceIds = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up2)
        init()
        setListener()
        loadCategories()
    }

    private fun loadCategories() {
        // When Helper.isNetworkAvailable returns false, nothing happens: no request and no
        // message.
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            // LoadCategoriesCallback receives this activity, and CategorySpinnerListener reaches
            // it through callback.activity to set category and call getServiceByCategory.
            WebServiceHelper.categoriesCall
                    .enqueue(LoadCategoriesCallback(this))
        }
    }

    /**
     * Called after category is set; category and its iCategoryId must be non-null here, or the !!
     * throws.
     */
    fun getServiceByCategory() {
        if (Helper.isNetworkAvailable(mActivity)) {
            startProgress(false)
            WebServiceHelper.getServicesCall(category!!.iCategoryId!!)
                    .enqueue(object : Callback<ServiceResponse> {
                        override fun onResponse(call: Call<ServiceResponse>, response: Response<ServiceResponse>) {
                            stopProgress()
                            if (response.isSuccessful) {
                                // A successful HTTP reply can still carry isSuccess false, in
                                // which case the server message is shown and serviceList keeps its
                                // earlier value.
                                if (response.body()!!.isSuccess) {
                                    // A null data list also leaves the previous category's
                                    // services in place.
                                    if (response.body()!!.data != null) {
                                        serviceList = response.body()!!.data
                                    }
                                } else {
                                    toast(response.body()!!.message)
                                }
                            } else {
                                // Non-2xx replies and transport failures both show the same
                                // generic failure toast.
                                toast(getString(R.string.ws_failure))
                            }
                        }

                        override fun onFailure(call: Call<ServiceResponse>, t: Throwable) {
                            stopProgress()
                            toast(getString(R.string.ws_failure))
                        }
                    })
        }
    }

    private fun init() {
        setUpToolbar()
        updateToolbar("")
    }

    private fun setListener() {
        btn_login.setOnClickListener { UiHelper.startAfterSplash(mActivity) }
        // Every edit of the month field re-runs monthValid, which may call setText and so fire
        // this watcher once more.
        et_exp_month.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                monthValid()
            }
        })
        btn_next.setOnClickListener {
            if (isValid) {
                // App.signupData must already be non-null; the same object is filled field by
                // field and assigned back.
                val signupData: SignupData = App.signupData!!
                // Formatting with %s turns each field's Editable into a plain String.
                signupData.vBusinessName = String.format("%s", et_business_name.text)
                signupData.tCompIntro = String.format("%s", et_company_introduction.text)
                signupData.iCategoryId = category!!.iCategoryId
                signupData.vWebsite = String.format("%s", et_company_website.text)
                signupData.vFacebookPage = String.format("%s", et_facebook.text)
                signupData.previewProject = String.format("%s", et_preview_project.text)
                signupData.vProfExpInYears = String.format("%s", et_exp_year.text)
                signupData.vProfExpInMonths = String.format("%s", et_exp_month.text)
                // Stored as the comma-joined id string built in openServicePopup, for example
                // "3,7".
                signupData.iServicesId = serviceIds
                signupData.vLocation = et_locality.text.toString()
                // The coordinates are set only in onActivityResult after a place is picked; they
                // are kept as strings there and parsed to Double here.
                signupData.vLatitude = latitude!!.toDouble()
                signupData.vLongitude = longitude!!.toDouble()
                signupData.min_payble = String.format("%s", et_min_payable.text)
                signupData.max_payble = String.format("%s", et_max_payable.text)
                App.signupData = signupData
                UiHelper.startSignUpStep3Activity(mActivity)
            }
        }
        tv_service.setOnClickListener { openServicePopup() }
        // The place picker's result comes back through onActivityResult.
        et_locality.setOnClickListener { UiHelper.startPlacePicker(mActivity) }
    }

    // Caps the month part of the experience at 11
    private fun monthValid() {
        if (!et_exp_month.text.isNullOrBlank()) {
            val value = String.format("%s", et_exp_month.text)
            // For example, "15" becomes "11" and "12" becomes "11"; values from 0 to 11 stay as
            // typed.
            if (value.trim().toInt() >= 12) {
                et_exp_month.setText("11")
            }
        }
    }

    /**
     * The checks run in a fixed order, and only the first failing one shows its toast, because
     * each branch returns false at once.
     */
    val isValid: Boolean
        get() {
            if (category == null) {
                toast(getString(R.string.validation_select_category))
                return false
            } else if (!StringUtils.isValid(String.format("%s", et_business_name.text))) {
                toast(getString(R.string.validation_business_name))
                return false
            } else if (!StringUtils.isValid(String.format("%s", et_company_introduction.text))) {
                toast(getString(R.string.validation_company_introduction))
                return false
            } else if (!StringUtils.isValid(String.format("%s", et_exp_year.text))) {
                toast(getString(R.string.validation_exp_year))
                return false
            } else if (!StringUtils.isValid(String.format("%s", et_exp_month.text))) {
                toast(getString(R.string.validation_exp_month))
                return false
            } else if (!StringUtils.isValid(serviceIds)) {
                toast(getString(R.string.validation_select_services))
                return false
            } else if (!StringUtils.isValid(et_locality.text.toString())) {
                toast(getString(R.string.validation_locality))
                return false
            } else if (!StringUtils.isValid(String.format("%s", et_min_payable.text))) {
                toast(getString(R.string.validation_min_payable))
                return false
            } else if (!StringUtils.isValid(String.format("%s", et_max_payable.text))) {
                toast(getString(R.string.validation_max_payable))
                return false
            } else {
                // Both amounts must parse as Long, and min must be strictly below max: 500 and 500
                // fails, while 500 and 501 passes.
                val min: Long
                val max: Long
                try {
                    min = String.format("%s", et_min_payable.text).toLong()
                } catch (e: Exception) {
                    toast(getString(R.string.validation_min_payable))
                    return false
                }

                try {
                    max = String.format("%s", et_max_payable.text).toLong()
                } catch (e: Exception) {
                    toast(getString(R.string.validation_max_payable))
                    return false
                }

                if (min >= max) {
                    toast(getString(R.string.validation_min_max_payable))
                    return false
                }
            }
            return true
        }

    private fun openServicePopup() {
        // With serviceList null, both arrays are null and the dialog opens without items;
        // otherwise they start as empty names and all false.
        val arrServices: Array<CharSequence>? = serviceList?.let { list -> Array<CharSequence>(list.size) { "" } }
        val arrBoolean: Array<Boolean>? = serviceList?.let { list -> Array(list.size) { false } }
        for (i in 0 until (serviceList?.size
                ?: 0)) {
            arrServices?.set(i, serviceList!![i].vName!!)
        }
        val builder = AlertDialog.Builder(mActivity, R.style.AlertDialogStyle)
        builder.setTitle(R.string.select_services)
                .setMultiChoiceItems(arrServices, arrBoolean?.toBooleanArray(), ServicePopupListener(arrBoolean))
                .setPositiveButton(R.string.ok, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        dialogInterface.dismiss()
                        // Selections are rebuilt from scratch on each OK, so unticked services
                        // drop out; Cancel leaves the previous names and ids unchanged.
                        serviceNames = ""
                        serviceIds = ""
                        for (j in 0 until (arrServices?.size
                                ?: 0)) {
                            if (arrBoolean != null && arrBoolean[j]) {
                                serviceNames = serviceNames + (arrServices?.get(j) ?: "") + ","
                                serviceIds = serviceIds + serviceList!![j].iServiceId + ","
                            }
                        }
                        // Strips the single trailing comma: ids 3 and 7 build "3,7," which becomes
                        // "3,7", and nothing ticked leaves both strings empty.
                        serviceNames = serviceNames.replace(",$".toRegex(), "")
                        serviceIds = serviceIds.replace(",$".toRegex(), "")
                        tv_service.text = serviceNames
                    }
                })
                .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
                .create()
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful autocomplete result replaces the locality text and coordinates only when
        // the place has an address.
        if (resultCode == Activity.RESULT_OK) {
            selectedPlace = if (data != null) Autocomplete.getPlaceFromIntent(data) else null
            if (selectedPlace?.address != null) {
                et_locality.text = StringUtils.trimAddress(selectedPlace!!.address!!)
                latitude = selectedPlace?.latLng?.latitude.toString()
                longitude = selectedPlace?.latLng?.longitude.toString()
            }
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            val status = if (data != null) Autocomplete.getStatusFromIntent(data) else null
            Log.e("Error", status?.statusMessage)
            selectedPlace = null
        } else if (resultCode != Activity.RESULT_CANCELED) {
            selectedPlace = null
        }
    }
}
