/*
 * Extends BaseResponse with a data list of Category items, starting as null.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.android.models.Category
import com.dramemex.provider.web_services.BaseResponse

import java.util.ArrayList

class CategoryResponse : BaseResponse() {
    var data:ArrayList<Category>?= null
}
