/*
 * Extends BaseResponse with a messages list of MessageData, which starts null.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.MessageData
import com.dramemex.provider.web_services.BaseResponse

import java.util.ArrayList

class MessagesResponse : BaseResponse(){
    var messages: ArrayList<MessageData>?=null
}
