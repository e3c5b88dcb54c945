/*
 * Extends BaseResponse with a notifications list of NotificationData items; it stays null until
 * assigned.
 */
package com.dramemex.provider.web_services.responses

import com.dramemex.provider.models.NotificationData
import com.dramemex.provider.web_services.BaseResponse

import java.util.ArrayList

class NotificationsResponse : BaseResponse() {


    var notifications: ArrayList<NotificationData>? = null
}
