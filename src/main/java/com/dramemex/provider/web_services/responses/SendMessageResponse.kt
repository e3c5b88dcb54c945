/*
 * Extends BaseResponse with one MessageDetail in data, null until assigned.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.MessageDetail
import com.dramemex.provider.web_services.BaseResponse

class SendMessageResponse : BaseResponse(){
    var data: MessageDetail?=null
}
