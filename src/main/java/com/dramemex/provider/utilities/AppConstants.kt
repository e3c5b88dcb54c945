/*
 * Shared constants live in the companion object of an interface, so code reads them as
 * AppConstants.NAME without an instance. They cover request codes, intent extra and preference
 * keys, result codes, status codes and payment strings. Entries declared const val are inlined
 * into callers at compile time, plain val entries are read through a getter, and the
 * PICK_UP_STATUS entries are var, so any code can reassign them at runtime.
 */
package com.dramemex.provider.utilities

import android.Manifest

/**
 * Shared constants used across the app.
 */
interface AppConstants
{

    // A changed const val reaches a caller only after that caller is recompiled, because its value
    // is copied in at compile time; a plain val is read afresh each time.
    companion object {

        const val USER_PACKAGE: String = "com.dramemex.android"
        const val BOOL_NO = "N"
        const val BOOL_YES = "Y"

        const val PAYMENT_TYPE_WALLET = "Wallet"
        const val CURRENCY = "UGX"
        const val CHARGE_CODE = "00"
        const val PLACE_PICKER_REQUEST = 1001
        const val COUNTRY = "NG"

        const val CMS_TERMS_CONDITION = "TERMS_CONDITION"
        const val CMS_HOW_IT_WORKS = "HOW_IT_WORKS"
        const val CMS_PRIVACY_POLICY = "PRIVACY_POLICY"
        const val CMS_KNOWLEDGE = "KNOWLEDGE"
        const val CMS_ABOUT_US = "ABOUT_US"

        const val MESSAGE_SENT = "Sent"
        const val MESSAGE_DELIVER= "Delivered"
        val FCM_KEY_MESSAGE = "message"
        val RC_SIGN_IN = 999

        val ADDMENU = 1000
        /**
         * SUCCESS, FAILURE, INVALID and UNAUTHORISED are distinct Ints (1, 0, -1, 3), so a result
         * code can match at most one of them.
         */
        val SUCCESS: Int = 1
        val INVALID: Int = -1
        val SCREEN = "screen"
        val FAILURE: Int = 0
        val UNAUTHORISED = 3
        val VGE = "V"
        val NONVGE = "N"
        val READ_TIMEOUT = 300
        /**
         * CONNECT_TIMEOUT copies READ_TIMEOUT when the object initialises, so both are 300 and
         * editing READ_TIMEOUT changes both.
         */
        val CONNECT_TIMEOUT = READ_TIMEOUT

        val DEVICE_TYPE = "A"
        const val LIVE_PUBLIC_KEY = "YOUR_LIVE_PUBLIC_KEY"
        const val LIVE_SECRET_KEY = "YOUR_LIVE_SECRET_KEY"
        const val LIVE_ENCRYPTION_KEY = "YOUR_LIVE_ENCRYPTION_KEY"

        const val SANDBOX_PUBLIC_KEY = "YOUR_SANDBOX_PUBLIC_KEY"
        const val SANDBOX_SECRET_KEY = "YOUR_SANDBOX_SECRET_KEY"
        const val SANDBOX_ENCRYPTION_KEY = "YOUR_SANDBOX_ENCRYPTION_KEY"
        val VESION = "11"

        val ORDER_ID = "orderId"
        val ISHISTORY = "isHistory"

        const val ACCEPT = "A"
        const val REJECT = "R"
        const val YES="Yes"
        const val NO="No"


        /**
         * These are var, so a reassignment anywhere changes the value every later reader compares
         * against.
         */
        var PICK_UP_STATUS_ON_MY_WAY: String = "OMW"
        var PICK_UP_STATUS_PICKED: String= "OP"
        var PICK_UP_STATUS_ORDER_CONFIRM: String= "OC"
        var PICK_UP_STATUS_ORDER_PLACE: String= "OP"
        var PICK_UP_STATUS_ORDER_COOKING: String= "CO"
        var PICK_UP_STATUS_ORDER_READY: String= "OD"
        var PICK_UP_STATUS_ORDER_CANCLE: String= "CL"
        var PICK_UP_STATUS_DELIVERED: String= "D"
        var PICK_UP_STATUS_YES: String= "Y"
        var PICK_UP_STATUS_NO: String= "N"
        const val PAYMENT_TYPE_CASH = "cash"
        const val PAYMENT_TYPE_CARD = "card"
        const val PAYMENT_TYPE_MOBILE_MONEY = "mobile_money"
        const val PAYMENT_SUCCESSFUL = "successful"

        val PREF_KEY_AUTH_KEY = "pref_auth_key"

        val PREF_KEY_MOST_POPULAR = "MP"
        val PREF_KEY_MOST_TRY = "MT"
        val PREF_KEY_BEST_SELLER = "BS"
        val PREF_KEY_BEST_POPULAR = "PL"

        val REQUEST_CAMERA_AND_GALLERY: Int = 1

        /**
         * The array is shared and its elements can be overwritten, and any such change is seen by
         * every caller.
         */
        val PERMISSIONS_GALLERY_AND_CAMERA = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val IO = "Individual Offer"
        val CO = "combo Offer"
        val DO = "Discount"
        val L = "Low range"
        val M = "Medium range"
        val H = ",High range"
        val EXTRA_KEY_TITLE = "key_title"
        val PREF_KEY_USER = "pref_key_user"
        val EXTRA_KEY_BOOKING = "key_booking"
        /**
         * Push flags are the strings "1" and "0", not Ints, so compare them as strings.
         */
        val PUSH_ON = "1"
        val PUSH_OFF = "0"
        const val EXTRA_KEY_SUBSCRIPTION_PACKAGE="key_subscription_package"
        val EXTRA_KEY_MESSAGE="key_message"
        val PENDING="Pending"
        val COMPLETED="Completed"
        val BOOKED="Booked"
        val CANCELLED="Cancelled"
    }
}
