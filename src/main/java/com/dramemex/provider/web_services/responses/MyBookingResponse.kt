/*
 * Extends BaseResponse with a list of MyBookingRequest items and a provider_credits string, both
 * initially null.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.MyBookingRequest
import com.dramemex.provider.web_services.BaseResponse

import java.util.ArrayList

class MyBookingResponse : BaseResponse() {
    var bookings:ArrayList<MyBookingRequest>?= null

    var provider_credits:String?= null
}
