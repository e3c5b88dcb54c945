/*
 * Extends BaseResponse with one BookingDetail in booking, initially null.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.BookingDetail
import com.dramemex.provider.web_services.BaseResponse

class BookingDetailResponse : BaseResponse(){
    var booking: BookingDetail? = null
}
