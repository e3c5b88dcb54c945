/*
 * Collects the values gathered for a provider signup in one mutable object that other code fills
 * field by field. Every field starts null except the two coordinates.
 */
package com.dramemex.provider.models

import java.util.ArrayList

class SignupData {
    var previewProject: String? = null
    var vFullName: String? = null
    var lastname: String? = null
    var vProfExpInYears: String? = null
    var vProfExpInMonths: String? = null
    var vPhone: String? = null
    var vImage: String? = null
    var vEmail: String? = null
    var vPassword: String? = null
    var iServicesId: String? = null
    var iCategoryId: String? = null
    var iCountryId: String? = null
    var vBusinessName: String? = null
    var tCompIntro: String? = null
    var vFacebookPage: String? = null
    var vWebsite: String? = null
    var min_payble: String? = null
    var max_payble: String? = null
    var vLocation: String? = null
    /**
     * The coordinates are non-null doubles with fixed defaults, so a reader always gets a number
     * even when no location was set.
     */
    var vLatitude = 23.0225
    var vLongitude = 72.5714
    var vAddress: String? = null
    var arr_certificate: ArrayList<String>? = null
    var arr_workplace: ArrayList<String>? = null
    var vIdProof: String? = null
}
