package com.dramemex.provider.models

/**
 * One payment option of the payment screen; paymentIcon is a drawable resource id.
 */
class PaymentModel {
    var paymentTitle: String? = null
    var paymentIcon: Int = 0
    var isCheck: Boolean = false
}
