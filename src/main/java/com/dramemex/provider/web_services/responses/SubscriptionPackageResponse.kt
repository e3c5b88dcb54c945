/*
 * Extends BaseResponse with a data list of SubscriptionPackage items; it stays null until
 * assigned.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.SubscriptionPackage
import com.dramemex.provider.web_services.BaseResponse

import java.util.ArrayList

class SubscriptionPackageResponse : BaseResponse() {


    var data: ArrayList<SubscriptionPackage>? = null
}
