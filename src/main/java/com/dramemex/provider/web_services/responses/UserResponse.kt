package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.User
import com.dramemex.provider.web_services.BaseResponse

/**
 * Reply carrying the provider's profile; user is read only after isSuccess.
 */
class UserResponse : BaseResponse() {
    lateinit var user: User
}
