/*
 * Declares the provider app's Retrofit service. Every method maps to one HTTP POST whose relative
 * path and field names come from the compile-time constants in the companion object. Form-encoded
 * methods send each argument as a @Field pair. Multipart methods send RequestBody parts plus file
 * parts built by the caller. Each method returns an unexecuted Call, so nothing is sent until the
 * caller runs execute or enqueue on it, and a Call can run only once. Methods that send the auth
 * key take it as an ordinary field or part in their first argument, not as a header.
 */
package com.dramemex.provider.web_services

import com.dramemex.provider.web_services.responses.BookingDetailResponse
import com.dramemex.provider.web_services.responses.CategoryResponse
import com.dramemex.provider.web_services.responses.ChatMessagesResponse
import com.dramemex.provider.web_services.responses.FAQsResponse
import com.dramemex.provider.web_services.responses.MessagesResponse
import com.dramemex.provider.web_services.responses.MyBookingResponse
import com.dramemex.provider.web_services.responses.NotificationsResponse
import com.dramemex.provider.web_services.responses.PageResponse
import com.dramemex.provider.web_services.responses.SendMessageResponse
import com.dramemex.provider.web_services.responses.ServiceResponse
import com.dramemex.provider.web_services.responses.SubscriptionPackageResponse
import com.dramemex.provider.web_services.responses.UserResponse
import com.dramemex.provider.web_services.responses.VerifyPaymentResponse

import java.util.ArrayList

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * Retrofit generates the implementation from these annotations. Because no path starts with a
 * slash, each one resolves under the base URL's path, so that base URL needs a trailing slash.
 */
interface RequestAPIs {

    @POST(ENDPOINT_GET_CATEGORIES)
    fun getCategories(): Call<CategoryResponse>

    /**
     * The id travels as text, so a numeric id must be converted by the caller. An empty string is
     * still sent, as "iCategoryId=".
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_SERVICES)
    fun getServiceByCategoryId(
        @Field(PARAM_CATEGORY_ID) categoryId: String
    ): Call<ServiceResponse>

    @FormUrlEncoded
    @POST(ENDPOINT_LOGIN)
    fun loginCall(
        @Field(PARAM_EMAIL) email: String,
        @Field(PARAM_PASSWORD) password: String,
        @Field(PARAM_DEVICE_TOKEN) deviceToken: String?,
        @Field(PARAM_APP_VERSION) appVersion: String,
        @Field(PARAM_DEVICE_TYPE) deviceType: String,
        @Field(PARAM_DEVICE_UNIQUE_ID) deviceUniqueId: String
    ): Call<UserResponse>

    /**
     * Sends the same device fields as login, but identifies the user by a stored auth key instead
     * of email and password. It goes under the providerapi prefix, not beforeauth.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_AUTOLOGIN)
    fun autoLoginCall(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_DEVICE_TOKEN) deviceToken: String?,
        @Field(PARAM_APP_VERSION) appVersion: String,
        @Field(PARAM_DEVICE_TYPE) deviceType: String,
        @Field(PARAM_DEVICE_UNIQUE_ID) deviceUniqueId: String
    ): Call<UserResponse>

    @Multipart
    @POST(ENDPOINT_SIGNUP)
    fun signUpCall(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part profile: MultipartBody.Part,
        @Part idProof: MultipartBody.Part
    ): Call<UserResponse>

    /**
     * Overload that also sends a list of file parts. Retrofit adds each list element as its own
     * part, in list order. An empty list adds nothing, which makes the request the same as the
     * three-argument form.
     */
    @Multipart
    @POST(ENDPOINT_SIGNUP)
    fun signUpCall(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part profile: MultipartBody.Part,
        @Part idProof: MultipartBody.Part,
        @Part array: ArrayList<MultipartBody.Part>
    ): Call<UserResponse>

    /**
     * Only the email is sent, with no auth key, matching the other beforeauth calls.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_FORGOT_PASSWORD)
    fun forgotPassword(
        @Field(PARAM_EMAIL) email: String
    ): Call<BaseResponse>

    /**
     * The vCode value picks which page the server returns and is passed through unchanged.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_PAGE)
    fun getPage(
        @Field(PARAM_V_CODE) vCode: String
    ): Call<PageResponse>

    /**
     * Like getCategories, this is a parameterless POST with an empty body under beforeauth.
     */
    @POST(ENDPOINT_GET_FAQS)
    fun getFAQs(): Call<FAQsResponse>

    /**
     * Sends the auth key together with the code to check, under the key vMobileVarifyNumber. A
     * success reply is a full UserResponse.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_VERIFY_OTP)
    fun verifyOTP(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_MOBILE_VERIFY_NUMBER) mobileVerifyNumber: String
    ): Call<UserResponse>

    /**
     * Sends only the auth key. It pairs with verifyOTP for the same user.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_RESEND_OTP)
    fun resendOTP(
        @Field(PARAM_AUTH_KEY) authKey: String
    ): Call<BaseResponse>

    @FormUrlEncoded
    @POST(ENDPOINT_LOGOUT)
    fun logout(
        @Field(PARAM_AUTH_KEY) authKey: String
    ): Call<BaseResponse>

    /**
     * Each text value is a named RequestBody part, so the caller must wrap every string, for
     * example with toRequestBody. All sixteen are non-null and so always sent. The image part is
     * nullable, and Retrofit skips a null part, so the update can go out with no image part at
     * all.
     */
    @Multipart
    @POST(ENDPOINT_UPDATE_PROFILE)
    fun updateProfile(
        @Part(PARAM_AUTH_KEY) authkey: RequestBody,
        @Part(PARAM_FULLNAME) fullname: RequestBody,
        @Part(PARAM_EMAIL) email: RequestBody,
        @Part(PARAM_PHONE) phone: RequestBody,
        @Part(PARAM_CATEGORY_ID) categoryId: RequestBody,
        @Part(PARAM_BUSINESS_NAME) businessName: RequestBody,
        @Part(PARAM_COMPANY_INTRO) companyIntro: RequestBody,
        @Part(PARAM_COMPANY_WEBSITE) website: RequestBody,
        @Part(PARAM_FACEBOOK_PAGE) facebook: RequestBody,
        @Part(PARAM_PREVIEW_PROJECT) previewProject: RequestBody,
        @Part(PARAM_EXP_YEAR) expYear: RequestBody,
        @Part(PARAM_EXP_MONTH) expMonth: RequestBody,
        @Part(PARAM_SERVICE_ID) serviceId: RequestBody,
        @Part(PARAM_ADDRESS) address: RequestBody,
        @Part(PARAM_MIN_PAYABLE) minPayable: RequestBody,
        @Part(PARAM_MAX_PAYABLE) maxPayable: RequestBody,
        @Part image: MultipartBody.Part?
    ): Call<UserResponse>

    /**
     * Posts to the same updateProfile endpoint, but with only the auth key and a list of file
     * parts. The server therefore receives none of the profile text fields in this request. Each
     * list element becomes one part.
     */
    @Multipart
    @POST(ENDPOINT_UPDATE_PROFILE)
    fun updateWorkspaceCall(
        @Part(PARAM_AUTH_KEY) authkey: RequestBody,
        @Part array: ArrayList<MultipartBody.Part>
    ): Call<UserResponse>

    /**
     * Doubles are converted with toString, so 12.5 goes out as "12.5". A null coordinate is
     * dropped from the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_UPDATE_LOCATION)
    fun updateLocation(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_LATITUDE) vLatitude: Double?,
        @Field(PARAM_LONGITUDE) vLongitude: Double?
    ): Call<BaseResponse>

    @FormUrlEncoded
    @POST(ENDPOINT_CONTACT_US)
    fun contactUs(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_EMAIL) email: String,
        @Field(PARAM_COMMENT) comment: String
    ): Call<BaseResponse>

    /**
     * Sends no auth key, only the photo id, and uses the beforeauth prefix.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_REMOVE_WORK_PLACE)
    fun workplaceRemove(
        @Field(PARAM_WORK_PLACE_ID) workplaceId: String
    ): Call<BaseResponse>

    /**
     * Kotlin allows the trailing commas in this and the later parameter lists; they change nothing
     * in the request.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_NOTIFICATION_LIST)
    fun getNotificationList(
        @Field(PARAM_AUTH_KEY) authKey: String,
    ): Call<NotificationsResponse>


    /**
     * The flag travels as a string, so the caller must supply the exact text value the server
     * expects.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CHANGE_PUSH_NOTIFICATION)
    fun changePushNotification(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_E_PUSH_NOTIFICATION) ePushNotification: String,
    ): Call<BaseResponse>

    @FormUrlEncoded
    @POST(ENDPOINT_CLEAR_ALL_NOTIFICATION)
    fun clearAllNotification(
        @Field(PARAM_AUTH_KEY) authKey: String,
    ): Call<BaseResponse>

    /**
     * The four booking list calls share one request shape (auth key only) and one response type.
     * Only the path differs, so the caller chooses the list by choosing the method.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_MYBOOKING_REQUEST)
    fun getMyBookingRequest(
        @Field(PARAM_AUTH_KEY) authKey: String,
    ): Call<MyBookingResponse>

    @FormUrlEncoded
    @POST(ENDPOINT_GET_UPCOMING_BOOKING)
    fun getUpcomingBooking(
        @Field(PARAM_AUTH_KEY) authKey: String,
    ): Call<MyBookingResponse>

    @FormUrlEncoded
    @POST(ENDPOINT_GET_ONGOING_BOOKING)
    fun getOngoingBooking(
        @Field(PARAM_AUTH_KEY) authKey: String,
    ): Call<MyBookingResponse>

    @FormUrlEncoded
    @POST(ENDPOINT_GET_COMPLETED_BOOKING)
    fun getCompletedBooking(
        @Field(PARAM_AUTH_KEY) authKey: String,
    ): Call<MyBookingResponse>

    /**
     * Uses the same endpoint as rejectBooking. Price and note travel as strings alongside the
     * status the caller passes.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_SEND_INTREST_QUOTE)
    fun sendIntrestQuote(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_BOOKING_ID) bookingId: String,
        @Field(PARAM_INTREST_PRICE) intrestPrice: String,
        @Field(PARAM_INTREST_QUOTE_NOTE) intrestQuoteNote: String,
        @Field(PARAM_STATUS) status: String,
    ): Call<BaseResponse>

    // Rejection uses the same interest endpoint, distinguished by the status field
    @FormUrlEncoded
    @POST(ENDPOINT_SEND_INTREST_QUOTE)
    fun rejectBooking(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_BOOKING_ID) bookingId: String,
        @Field(PARAM_STATUS) status: String,
    ): Call<BaseResponse>

    /**
     * This call names the id booking_id, while the chat, message and cash calls use iBookingId.
     * Each method must keep the key its endpoint reads.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_BOOKING_DETAIL)
    fun getBookingDetail(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_BOOKING_ID) bookingId: String,
    ): Call<BookingDetailResponse>


    /**
     * The booking id goes under iBookingId here, not booking_id.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_CHAT_MESSAGES)
    fun getChatMessages(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_I_BOOKING_ID) bookingId: String,
    ): Call<ChatMessagesResponse>

    /**
     * The reply is a SendMessageResponse rather than the BaseResponse used by most write calls.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_SEND_MESSAGE)
    fun sendMessage(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_I_BOOKING_ID) bookingId: String,
        @Field(PARAM_T_MESSAGE) message: String,
    ): Call<SendMessageResponse>

    /**
     * Takes no booking id, unlike getChatMessages, and is answered with a MessagesResponse.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_GET_MESSAGES)
    fun getMessages(
        @Field(PARAM_AUTH_KEY) authKey: String,
    ): Call<MessagesResponse>

    /**
     * The bank fields are nullable, and each null one is omitted. A call with only some values
     * therefore sends only those keys, and the reply is a UserResponse.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_ADD_BANK_DETAIL)
    fun addBankDetail(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_BANK_NAME) bankName: String?,
        @Field(PARAM_BANK_CODE) bankCode: String?,
        @Field(PARAM_ACCOUNT_NUMBER) accountNo: String?,
    ): Call<UserResponse>

    @FormUrlEncoded
    @POST(ENDPOINT_GET_SUBSCRIPTION_PACKAGE)
    fun getSubscriptionPlans(
        @Field(PARAM_AUTH_KEY) authKey: String,
    ): Call<SubscriptionPackageResponse>

    /**
     * Only the auth key is certain to be sent. The package id, payment type and transaction id are
     * dropped from the form whenever they are null.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_PURCHASE_CREDIT_POINTS)
    fun purchaseCreditPoints(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_PACKAGE_ID) packageId: String?,
        @Field(PARAM_PAYMENT_TYPE) paymentType: String?,
        @Field(PARAM_PAYMENT_TRANSACTION_ID) transactionId: String?,
    ): Call<BaseResponse>

    /**
     * Amount is a string, so its formatting is up to the caller. For example, 150.0 and 150 reach
     * the server as different text.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_COMPLETE_BOOKING)
    fun completeMyBooking(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_BOOKING_ID) bookingId: String?,
        @Field(PARAM_URN_CODE) urnCode: String?,
        @Field(PARAM_AMOUNT) amount: String?,
    ): Call<BaseResponse>

    /**
     * txRef, amount and currency are nullable, and any null one is left out of the form.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_PAYMENT_STATUS_VERIFY)
    fun verifyPaymentStatus(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_TX_REF) txRef: String?,
        @Field(PARAM_AMOUNT) amount: String?,
        @Field(PARAM_CURRENCY) currency: String?,
    ): Call<VerifyPaymentResponse>

    /**
     * The id goes under iBookingId. If it is null, the body carries only the auth key.
     */
    @FormUrlEncoded
    @POST(ENDPOINT_CASH_COLLECT)
    fun collectCash(
        @Field(PARAM_AUTH_KEY) authKey: String,
        @Field(PARAM_I_BOOKING_ID) bookingId: String?,
    ): Call<BaseResponse>

    /**
     * These are const val because annotation arguments must be compile-time constants. Joining two
     * const strings with + still yields a constant, which lets the ENDPOINT values below be built
     * from prefixes.
     */
    companion object {

        // AUTH KEYS
        const val PARAM_AUTH_KEY = "vAuthKey"

        // PARAMS
        const val PARAM_EMAIL = "vEmail"
        // Each PARAM value is the exact key the server reads. Changing one alters the request of
        // every method that uses it.
        const val PARAM_PASSWORD = "vPassword"
        const val PARAM_MOBILE_VERIFY_NUMBER = "vMobileVarifyNumber"
        const val PARAM_DEVICE_TOKEN = "vDeviceToken"
        const val PARAM_APP_VERSION = "fAppVersion"
        const val PARAM_DEVICE_TYPE = "vDeviceType"
        const val PARAM_DEVICE_UNIQUE_ID = "vDeviceUniqueId"
        const val PARAM_FULLNAME = "vFullName"
        const val PARAM_PHONE = "vPhone"
        const val PARAM_CATEGORY_ID = "iCategoryId"
        const val PARAM_BUSINESS_NAME = "vBusinessName"
        const val PARAM_COMPANY_INTRO = "tCompIntro"
        const val PARAM_COMPANY_WEBSITE = "vWebsite"
        const val PARAM_FACEBOOK_PAGE = "vFacebookPage"
        const val PARAM_PREVIEW_PROJECT = "vPreviewProject"
        const val PARAM_EXP_YEAR = "vProfExpInYears"
        const val PARAM_EXP_MONTH = "vProfExpInMonths"
        const val PARAM_SERVICE_ID = "iServicesId"
        const val PARAM_ADDRESS = "vAddress"
        const val PARAM_MIN_PAYABLE = "min_payble"
        const val PARAM_MAX_PAYABLE = "max_payble"
        const val PARAM_V_IMAGE = "vImage"
        const val PARAM_V_ID_PROOF = "vIdProof"
        const val PARAM_WORKPLACE_PHOTO = "vWorkPlacePhoto[]"
        const val PARAM_WORK_PLACE_ID = "workplacephotos_id"
        const val PARAM_COMMENT = "tComment"
        const val PARAM_V_CODE = "vCode"
        const val PARAM_LATITUDE = "vLatitude"
        const val PARAM_LONGITUDE = "vLongitude"
        const val PARAM_E_PUSH_NOTIFICATION = "ePushNotification"
        const val PARAM_STATUS = "status"
        const val PARAM_INTREST_PRICE = "iInterestPrice"
        const val PARAM_INTREST_QUOTE_NOTE = "interest_quote_note"
        const val PARAM_BOOKING_ID = "booking_id"

        // Same kind of id as PARAM_BOOKING_ID, but a different key on the wire. The two are not
        // interchangeable.
        const val PARAM_I_BOOKING_ID = "iBookingId"
        const val PARAM_T_MESSAGE = "tMessage"
        const val PARAM_BANK_NAME = "bank_name"
        const val PARAM_BANK_CODE = "bank_code"
        const val PARAM_ACCOUNT_NUMBER = "account_no"
        const val PARAM_PACKAGE_ID = "iCPPackageId"
        const val PARAM_PAYMENT_TYPE = "payment_type"
        const val PARAM_PAYMENT_TRANSACTION_ID = "vPaymentTransactionId"
        const val PARAM_AMOUNT = "amount"
        const val PARAM_URN_CODE = "URNCode"
        const val PARAM_TX_REF = "txRef"
        const val PARAM_CURRENCY = "currency"

        // URLS

        const val BEFOREAUTH = "beforeauth/"
        // The ENDPOINT constants below use only the BEFOREAUTH and PROVIDERAPI prefixes; none uses
        // AFTERAUTH.
        const val AFTERAUTH = "afterauth/"
        const val PROVIDERAPI = "providerapi/"
        // For example, BEFOREAUTH + "getCategories" gives "beforeauth/getCategories". Retrofit
        // appends that to the base URL's path because it has no leading slash.
        const val ENDPOINT_GET_CATEGORIES = BEFOREAUTH + "getCategories"
        const val ENDPOINT_GET_SERVICES = BEFOREAUTH + "getServices"
        const val ENDPOINT_LOGIN = BEFOREAUTH + "provider_login"
        // Auto-login sits under providerapi, while the email and password login above sits under
        // beforeauth.
        const val ENDPOINT_AUTOLOGIN = PROVIDERAPI + "autoLogin"
        const val ENDPOINT_RESEND_OTP = PROVIDERAPI + "resendOtp"
        const val ENDPOINT_VERIFY_OTP = PROVIDERAPI + "varifyOtpProvider"
        const val ENDPOINT_LOGOUT = PROVIDERAPI + "logout"
        // Shared by both signUpCall overloads.
        const val ENDPOINT_SIGNUP = BEFOREAUTH + "provider_signup"
        const val ENDPOINT_FORGOT_PASSWORD = BEFOREAUTH + "forgot_pwd_provider"
        const val ENDPOINT_GET_PAGE = BEFOREAUTH + "getPage"
        // Shared by updateProfile and updateWorkspaceCall.
        const val ENDPOINT_UPDATE_PROFILE = PROVIDERAPI + "updateProfile"
        const val ENDPOINT_UPDATE_LOCATION = PROVIDERAPI + "updateLocation"
        const val ENDPOINT_CONTACT_US = PROVIDERAPI + "sendContact"
        const val ENDPOINT_REMOVE_WORK_PLACE = BEFOREAUTH + "deleteProviderWorkplacePhotos"
        const val ENDPOINT_GET_NOTIFICATION_LIST = PROVIDERAPI + "getProviderNotifications"
        const val ENDPOINT_GET_MYBOOKING_REQUEST = PROVIDERAPI + "getMyBookingRequests"
        const val ENDPOINT_GET_UPCOMING_BOOKING = PROVIDERAPI + "getMyUpcomingProjects"
        const val ENDPOINT_GET_COMPLETED_BOOKING = PROVIDERAPI + "getMyCompletedProjects"
        const val ENDPOINT_GET_ONGOING_BOOKING = PROVIDERAPI + "getMyOngoingProjects"
        const val ENDPOINT_GET_SUBSCRIPTION_PACKAGE = PROVIDERAPI + "getCreditPointsPackages"
        const val ENDPOINT_GET_MESSAGES = PROVIDERAPI + "getMessagesList"
        const val ENDPOINT_GET_FAQS = BEFOREAUTH + "getFaqs"
        const val ENDPOINT_ADD_BANK_DETAIL = PROVIDERAPI + "addBankDetails"
        const val ENDPOINT_CLEAR_ALL_NOTIFICATION = PROVIDERAPI + "clearNotification"
        const val ENDPOINT_CHANGE_PUSH_NOTIFICATION =
            PROVIDERAPI + "changProviderPushNotificationStatus"
        const val ENDPOINT_GET_BOOKING_DETAIL = PROVIDERAPI + "getProjectDetails"

        // Shared by sendIntrestQuote and rejectBooking.
        const val ENDPOINT_SEND_INTREST_QUOTE = PROVIDERAPI + "sendBookingInterest"
        const val ENDPOINT_GET_CHAT_MESSAGES = PROVIDERAPI + "getMessages"
        const val ENDPOINT_SEND_MESSAGE = PROVIDERAPI + "sendChatMessage"
        const val ENDPOINT_PURCHASE_CREDIT_POINTS = PROVIDERAPI + "purchaseCreditPoints"
        const val ENDPOINT_COMPLETE_BOOKING = PROVIDERAPI + "completeMyBooking"
        const val ENDPOINT_PAYMENT_STATUS_VERIFY = PROVIDERAPI + "paymentStatusVerify"
        // Used by collectCash.
        const val ENDPOINT_CASH_COLLECT = PROVIDERAPI + "addCashCollect"

    }

}
