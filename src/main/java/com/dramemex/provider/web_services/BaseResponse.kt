package com.dramemex.provider.web_services

import com.dramemex.provider.utilities.AppConstants

/**
 * The reply envelope of every call: a status and the server's message.
 */
open class BaseResponse {
    var status: Int = AppConstants.FAILURE
    var message: String = ""

    /**
     * Only AppConstants.SUCCESS counts; FAILURE, INVALID and UNAUTHORISED all give false.
     */
    val isSuccess: Boolean
        get() = status == AppConstants.SUCCESS
}
