/*
 * Relays a spinner selection to the activity held by the callback, storing the chosen category
 * there and then loading that category's services.
 */
package com.dramemex.provider.user_interface.activities

import android.view.View
import android.widget.AdapterView

import com.dramemex.provider.web_services.responses.CategoryResponse

import retrofit2.Response

class CategorySpinnerListener(private val callback: LoadCategoriesCallback, private val response: Response<CategoryResponse>) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes the response data directly, so the spinner items must follow that
        // list's order.
        callback.activity.category = response.body()!!.data!!.get(position)
        callback.activity.getServiceByCategory()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
