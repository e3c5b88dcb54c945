/*
 * Extends BaseResponse with a data list of FaqsQuestion items, initially null.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.FaqsQuestion
import com.dramemex.provider.web_services.BaseResponse

import java.util.ArrayList

class FAQsResponse : BaseResponse() {

    var data: ArrayList<FaqsQuestion>? = null
}
