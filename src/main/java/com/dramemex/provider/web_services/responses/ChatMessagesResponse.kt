/*
 * Extends BaseResponse with a messages list of MessageDetail entries, null by default.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.MessageDetail
import com.dramemex.provider.web_services.BaseResponse

import java.util.ArrayList

class ChatMessagesResponse : BaseResponse() {
    var messages: ArrayList<MessageDetail>? = null
}
