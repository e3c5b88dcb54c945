package com.dramemex.provider.models

/**
 * One notification of the provider, filled by Gson.
 */
class NotificationData {
    var bookingId: String? = null
    var tMessage: String? = null
    var dAddedDate: String? = null
}
