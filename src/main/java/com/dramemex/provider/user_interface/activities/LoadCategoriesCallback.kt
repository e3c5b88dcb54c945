/*
 * Retrofit callback for the sign-up category list. It stops the progress on every path and shows
 * the server's message or the generic failure text when no list comes back.
 */
package com.dramemex.provider.user_interface.activities

import android.widget.ArrayAdapter
import android.widget.Spinner

import com.dramemex.provider.R
import com.dramemex.provider.web_services.responses.CategoryResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills sign-up step 2's category spinner; choosing a category loads its services.
 */
class LoadCategoriesCallback(val activity: SignUpStep2Activity) : Callback<CategoryResponse> {

    override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
        activity.stopProgress()
        if (response.isSuccessful) {
            if (response.body()!!.isSuccess) {
                val spinner = activity.findViewById<Spinner>(R.id.spinner_category)
                // Unlike the profile screen, no category is preselected, so the spinner starts at
                // the first item.
                spinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, response.body()!!.data!!)
                // Selection handling lives in CategorySpinnerListener, which gets this callback
                // and the whole response.
                spinner.onItemSelectedListener = CategorySpinnerListener(this, response)
            } else {
                activity.toast(response.body()!!.message)
            }
        } else {
            activity.toast(activity.getString(R.string.ws_failure))
        }
    }

    override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
        activity.stopProgress()
        activity.toast(activity.getString(R.string.ws_failure))
    }
}
