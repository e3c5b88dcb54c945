/*
 * Retrofit callback for the category list of the profile edit screen. Every path stops the
 * progress first. An HTTP error or a failed call shows the generic failure text, and a refused
 * reply shows the server's message.
 */
package com.dramemex.provider.user_interface.activities

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.dramemex.provider.R
import com.dramemex.provider.web_services.responses.CategoryResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills the profile's category spinner with the user's category selected; each selection sets
 * the activity's category and loads its services.
 */
class CategoriesCallback(private val activity: EditProfileActivity) : Callback<CategoryResponse> {

    override fun onResponse(call: Call<CategoryResponse>, response: Response<CategoryResponse>) {
        activity.stopProgress()
        if (response.isSuccessful) {
            if (response.body()!!.isSuccess) {
                // Captured by the listener below, so a selected position maps straight to its
                // category.
                val categories = response.body()!!.data!!
                val spinner = activity.findViewById<Spinner>(R.id.spinner_category)
                spinner.adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, categories)
                // indexOfFirst gives -1 when no category has the user's id, and max turns that
                // into 0, the first item; for ids 3, 5, 9 and a user with 5 it gives position 1.
                spinner.setSelection(Math.max(0, categories.indexOfFirst { it.iCategoryId == activity.user?.iCategoryId }))
                spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        activity.category = categories[position]
                        activity.getServiceByCategory()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
            } else {
                activity.toast(response.body()!!.message)
            }
        } else {
            activity.toast(activity.getString(R.string.ws_failure))
        }
    }

    /**
     * A network failure looks the same to the user as an HTTP error.
     */
    override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
        activity.stopProgress()
        activity.toast(activity.getString(R.string.ws_failure))
    }
}
