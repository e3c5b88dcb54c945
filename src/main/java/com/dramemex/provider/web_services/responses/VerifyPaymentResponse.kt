/*
 * Extends BaseResponse with one VerifyPayment object in data, initially null.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.VerifyPayment
import com.dramemex.provider.web_services.BaseResponse

class VerifyPaymentResponse : BaseResponse() {

    var data: VerifyPayment? = null
}
