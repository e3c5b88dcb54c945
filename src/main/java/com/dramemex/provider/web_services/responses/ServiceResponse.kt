/*
 * Extends BaseResponse with a data list of ServiceModel items, starting as null.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.android.models.ServiceModel
import com.dramemex.provider.web_services.BaseResponse

import java.util.ArrayList

class ServiceResponse : BaseResponse() {
    var data:ArrayList<ServiceModel>?= null
}
