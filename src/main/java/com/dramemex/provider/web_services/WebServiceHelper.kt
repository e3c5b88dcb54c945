/*
 * Builds unexecuted Retrofit Call objects for the provider app's backend, one member per endpoint,
 * all kept in the companion object. Each member reads the retrofit property, which builds a new
 * OkHttpClient (logging plus timeouts) and a new Retrofit instance with a Gson converter. It then
 * creates a RequestAPIs proxy and passes the caller's arguments, and in most cases the stored auth
 * key from Helper.getAuthKey(). Multipart endpoints (signup, profile update, workspace photos)
 * wrap text values with getRequestBody and files as MultipartBody.Part. Callers must execute or
 * enqueue the returned Call themselves, and signupCall needs App.signupData filled first.
 */
package com.dramemex.provider.web_services

import com.dramemex.provider.App
import com.dramemex.provider.BuildConfig
import com.dramemex.provider.R
import com.dramemex.provider.utilities.AppConstants
import com.dramemex.provider.utilities.Helper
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
import com.google.firebase.iid.FirebaseInstanceId

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds no instance state; every member is in the companion, and AppConstants values are read
 * through the qualified AppConstants name.
 */
class WebServiceHelper : AppConstants {

    companion object {

        /**
         * Evaluated once, when the companion is first touched, so App.appInstance must already be
         * set or the first call of any member throws a NullPointerException.
         * Retrofit.Builder.baseUrl rejects a URL whose path does not end in a slash.
         */
        private val baseUrl: String = App.appInstance!!.getString(R.string.base_url)

        /**
         * A getter, not a stored value: each read builds a separate OkHttpClient with its own
         * connection pool, so no connections are reused between calls.
         */
        private val client: OkHttpClient
            get() {
                val interceptor = HttpLoggingInterceptor()
                // Request bodies carry passwords and auth keys, so they are only logged in debug builds
                interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                // Both timeouts are taken as seconds; the interceptor is added as an application
                // interceptor, so it logs each request once as the app sent it.
                return OkHttpClient.Builder().addInterceptor(interceptor)
                        .readTimeout(AppConstants.READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                        .connectTimeout(AppConstants.CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                        .build()
            }

        /**
         * Also rebuilt on every read, so each call member below pays for a new Retrofit and a new
         * client; GsonConverterFactory turns JSON response bodies into the response classes named
         * in RequestAPIs.
         */
        private val retrofit: Retrofit
            get() = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()


        /**
         * Reading this property builds the signup request from App.signupData. Every text field is
         * force-unwrapped, so one null field throws before any network work happens.
         */
        val signupCall: Call<UserResponse>
            get() {

                var vImagePart: MultipartBody.Part? = null
                var vIdProofPart: MultipartBody.Part? = null

                val signupData = App.signupData!!

                // Some keys differ from the signupData field they read: vPreviewProject comes from
                // previewProject and vAddress from vLocation.
                val params = HashMap<String, RequestBody>()
                params["vFullName"] = getRequestBody(signupData.vFullName!!)
                params["vEmail"] = getRequestBody(signupData.vEmail!!)
                params["vPassword"] = getRequestBody(signupData.vPassword!!)
                params["vPhone"] = getRequestBody(signupData.vPhone!!)
                params["iCategoryId"] = getRequestBody(signupData.iCategoryId!!)
                params["vBusinessName"] = getRequestBody(signupData.vBusinessName!!)
                params["tCompIntro"] = getRequestBody(signupData.tCompIntro!!)
                params["vWebsite"] = getRequestBody(signupData.vWebsite!!)
                params["vFacebookPage"] = getRequestBody(signupData.vFacebookPage!!)
                params["vPreviewProject"] = getRequestBody(signupData.previewProject!!)
                params["vProfExpInYears"] = getRequestBody(signupData.vProfExpInYears!!)
                params["vProfExpInMonths"] = getRequestBody(signupData.vProfExpInMonths!!)
                params["iServicesId"] = getRequestBody(signupData.iServicesId!!)
                params["vAddress"] = getRequestBody(signupData.vLocation!!)
                // Latitude and longitude are turned into text with toString instead of being
                // force-unwrapped like the other fields.
                params["vLatitude"] = getRequestBody(signupData.vLatitude.toString())
                params["vLongitude"] = getRequestBody(signupData.vLongitude.toString())
                params["min_payble"] = getRequestBody(signupData.min_payble!!)
                params["max_payble"] = getRequestBody(signupData.max_payble!!)

                var arrWorkplace: ArrayList<MultipartBody.Part>? = null

                // Each file is read from its local path only when the body is written during
                // execution, so a missing file fails the call later, not here.
                if (signupData.vImage != null) {
                    val filePhoto = File(signupData.vImage!!)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePhoto)
                    vImagePart = MultipartBody.Part.createFormData("vImage", filePhoto.name, fileBody)
                }

                if (signupData.vIdProof != null) {
                    val fileIdProof = File(signupData.vIdProof!!)
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileIdProof)
                    vIdProofPart = MultipartBody.Part.createFormData("vIdProof", fileIdProof.name, fileBody)
                }

                // A null list and an empty list are treated alike, and both leave arrWorkplace
                // null. Each path becomes one part, and all parts share the name
                // "vWorkPlacePhoto[]": two photo paths give two parts with that same name.
                if (signupData.arr_workplace != null && !signupData.arr_workplace!!.isEmpty()) {
                    arrWorkplace = ArrayList<MultipartBody.Part>()
                    for (i in 0 until signupData.arr_workplace!!.size) {
                        val filePlace = File(signupData.arr_workplace!![i])
                        val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePlace)
                        val vWorkplacePart = MultipartBody.Part.createFormData("vWorkPlacePhoto[]", filePlace.name, fileBody)
                        arrWorkplace.add(vWorkplacePart)
                    }
                }

                // Picks the signUpCall overload. With arr_workplace = ["a.jpg"] the four-argument
                // form is used, and with an empty list the three-argument form is used. Both
                // branches force-unwrap the image and ID-proof parts, so signup can only be built
                // when vImage and vIdProof are both set.
                if (arrWorkplace != null) {
                    val requestAPI = retrofit.create(RequestAPIs::class.java)
                    return requestAPI.signUpCall(params, vImagePart!!, vIdProofPart!!, arrWorkplace)
                } else {

                    val requestAPI = retrofit.create(RequestAPIs::class.java)
                    return requestAPI.signUpCall(params, vImagePart!!, vIdProofPart!!)
                }
            }

        /**
         * Sends credentials along with the Firebase device token, the app version constant, the
         * device type and the device name; no auth key is sent.
         */
        fun getLoginCall(email: String, password: String): Call<UserResponse> {

            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.loginCall(email, password, deviceToken, AppConstants.VESION, AppConstants.DEVICE_TYPE, Helper.getDeviceName())
        }

        /**
         * Same device details as login, but the stored auth key stands in for email and password.
         */
        val autoLoginCall: Call<UserResponse>
            get() {

                val requestAPIs = retrofit.create(RequestAPIs::class.java)
                return requestAPIs.autoLoginCall(Helper.getAuthKey(), deviceToken, AppConstants.VESION, AppConstants.DEVICE_TYPE, Helper.getDeviceName())
            }

        /**
         * Sends only the email, with no auth key.
         */
        fun getForgotPasswordCall(email: String): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.forgotPassword(email)
        }

        /**
         * Each of these account calls sends the stored auth key and at most one extra argument,
         * passed through as given.
         */
        fun getLogoutCall(): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.logout(Helper.getAuthKey())
        }

        fun getVerifyOTPCall(verifyNumber: String): Call<UserResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.verifyOTP(Helper.getAuthKey(), verifyNumber)
        }

        fun getResentOTPCall(): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.resendOTP(Helper.getAuthKey())
        }

        /**
         * The four booking-list calls differ only in the RequestAPIs method they call; each sends
         * just the auth key and returns a MyBookingResponse.
         */
        fun getMyBookingRequestCall(): Call<MyBookingResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getMyBookingRequest(Helper.getAuthKey())
        }

        fun getOngoingBookingCall(): Call<MyBookingResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getOngoingBooking(Helper.getAuthKey())
        }

        fun getUpcomingBookingCall(): Call<MyBookingResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getUpcomingBooking(Helper.getAuthKey())
        }

        /**
         * Unlike the calls around it, this sends only the workplace id and no auth key.
         */
        fun workplaceRemove(workplaceId: String): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.workplaceRemove(workplaceId)
        }

        fun getCompletedBookingCall(): Call<MyBookingResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getCompletedBooking(Helper.getAuthKey())
        }

        fun getBookingDetail(bookingId: String): Call<BookingDetailResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getBookingDetail(Helper.getAuthKey(), bookingId)
        }

        /**
         * All four arguments go through unchanged, after the auth key; the status value is chosen
         * by the caller.
         */
        fun sendIntrestQuote(bookingId: String, intrestPrice: String, intrestQuoteNote: String, status: String): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.sendIntrestQuote(Helper.getAuthKey(), bookingId, intrestPrice, intrestQuoteNote, status)
        }

        /**
         * The caller supplies the status string sent with the rejection.
         */
        fun rejectBookingCall(bookingId: String, status: String): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.rejectBooking(Helper.getAuthKey(), bookingId, status)
        }

        /**
         * Lists message threads for the stored auth key; sendMessageCall and getChatMessagesCall
         * below are keyed by booking id.
         */
        fun getMessagesCall(): Call<MessagesResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getMessages(Helper.getAuthKey())
        }

        fun changePushNotificationCall(ePush: String): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.changePushNotification(Helper.getAuthKey(), ePush)
        }

        fun sendMessageCall(bookingId: String, message: String): Call<SendMessageResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.sendMessage(Helper.getAuthKey(), bookingId, message)
        }

        fun getChatMessagesCall(bookingId: String): Call<ChatMessagesResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getChatMessages(Helper.getAuthKey(), bookingId)
        }

        /**
         * Sends no auth key, unlike most calls here.
         */
        val categoriesCall: Call<CategoryResponse>
            get() {
                val requestAPIs = retrofit.create(RequestAPIs::class.java)
                return requestAPIs.getCategories()
            }

        /**
         * Looks up services by category id, with no auth key.
         */
        fun getServicesCall(categoryId: String): Call<ServiceResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getServiceByCategoryId(categoryId)
        }

        /**
         * The nullable arguments are passed on as they are, with no check here.
         */
        fun completeMyBookingCall(bookingId: String?, urnCode: String?, amount: String?): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.completeMyBooking(Helper.getAuthKey(), bookingId, urnCode, amount)
        }

        /**
         * Read fresh from Firebase on each login or auto-login call; the type is String?, so a
         * token that is not yet available goes through as null.
         */
        private val deviceToken: String?
            get() {
                val instanceID = FirebaseInstanceId.getInstance()
                return instanceID.token
            }

        /**
         * Fetches a page by code, with no auth key.
         */
        fun getPageCall(vCode: String): Call<PageResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getPage(vCode)
        }

        /**
         * Sends the auth key with the email and comment from the caller.
         */
        fun getContactUsCall(email: String, comment: String): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.contactUs(Helper.getAuthKey(), email, comment)
        }

        /**
         * Sends no auth key.
         */
        val FAQsCall: Call<FAQsResponse>
            get() {
                val requestAPIs = retrofit.create(RequestAPIs::class.java)
                return requestAPIs.getFAQs()
            }

        /**
         * Sends every profile field as a multipart text part, the auth key included. Unlike
         * signup, the image is optional: with imagePath null, vImage stays null and is passed on
         * as null.
         */
        fun updateProfileCall(fullName: String, email: String, phone: String, businessCategoryId: String, businessName: String,
                              companyIntro: String, website: String, facebook: String, previewProject: String,
                              expYear: String, expMonth: String, serviceId: String, location: String,
                              minPayable: String, maxPayable: String, imagePath: String?): Call<UserResponse> {
            var vImage: MultipartBody.Part? = null

            if (imagePath != null) {
                val filePhoto = File(imagePath)
                val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), filePhoto)
                vImage = MultipartBody.Part.createFormData("vImage", filePhoto.name, fileBody)
            }

            val requestAPIs = retrofit.create(RequestAPIs::class.java)

            return requestAPIs.updateProfile(getRequestBody(Helper.getAuthKey()), getRequestBody(fullName),
                    getRequestBody(email), getRequestBody(phone), getRequestBody(businessCategoryId),
                    getRequestBody(businessName), getRequestBody(companyIntro), getRequestBody(website),
                    getRequestBody(facebook), getRequestBody(previewProject), getRequestBody(expYear),
                    getRequestBody(expMonth), getRequestBody(serviceId), getRequestBody(location),
                    getRequestBody(minPayable), getRequestBody(maxPayable), vImage)
        }

        /**
         * Lists subscription packages for the stored auth key.
         */
        val subscriptionPlanCall: Call<SubscriptionPackageResponse>
            get() {
                val requestAPIs = retrofit.create(RequestAPIs::class.java)
                return requestAPIs.getSubscriptionPlans(Helper.getAuthKey())
            }

        /**
         * Goes to the purchaseCreditPoints endpoint and passes the nullable arguments on
         * unchanged.
         */
        fun purchaseSubscriptionPlanCall(packageId: String?, paymentType: String?, transactionId: String?): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.purchaseCreditPoints(Helper.getAuthKey(), packageId, paymentType, transactionId)
        }

        /**
         * A null or empty list still builds the call, with an empty part list, so the request
         * carries only the auth-key part. Each path otherwise adds one "vWorkPlacePhoto[]" part,
         * as in signup.
         */
        fun updateWorkspaceCall(arrayWorkspace: ArrayList<String>?): Call<UserResponse> {
            val arrWorkplace = ArrayList<MultipartBody.Part>()

            if (arrayWorkspace != null && !arrayWorkspace.isEmpty()) {
                for (i in 0 until arrayWorkspace.size) {
                    val file = File(arrayWorkspace[i])
                    val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                    val vWorkplacePart = MultipartBody.Part.createFormData("vWorkPlacePhoto[]", file.name, fileBody)
                    arrWorkplace.add(vWorkplacePart)
                }
            }

            val requestAPIs = retrofit.create(RequestAPIs::class.java)

            return requestAPIs.updateWorkspaceCall(getRequestBody(Helper.getAuthKey()), arrWorkplace)
        }

        /**
         * Passes the transaction reference, amount and currency on to the server's payment check,
         * after the auth key.
         */
        fun verifyPaymentStatusCall(txRef: String?, amount: String?,currency: String): Call<VerifyPaymentResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.verifyPaymentStatus(Helper.getAuthKey(), txRef, amount,currency)
        }

        /**
         * Returns a UserResponse, not a BaseResponse, and passes the three nullable bank fields on
         * as given.
         */
        fun addBankDetailCall(bankName: String?, bankCode: String?, accountNo: String?): Call<UserResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.addBankDetail(Helper.getAuthKey(), bankName, bankCode, accountNo)
        }

        /**
         * Sends the auth key and booking id, which may be null.
         */
        fun collectCashCall(bookingId: String?): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.collectCash(Helper.getAuthKey(), bookingId)
        }

        /**
         * Both notification calls send only the auth key.
         */
        fun getNotificationListCall(): Call<NotificationsResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.getNotificationList(Helper.getAuthKey())
        }

        fun clearAllNotifications(): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.clearAllNotification(Helper.getAuthKey())
        }

        /**
         * Null coordinates are passed on unchanged; how they are encoded depends on the
         * RequestAPIs declaration.
         */
        fun updateLocationCall(latitude: Double?, longitude: Double?): Call<BaseResponse> {
            val requestAPIs = retrofit.create(RequestAPIs::class.java)
            return requestAPIs.updateLocation(Helper.getAuthKey(),latitude,longitude)
        }


        /**
         * Wraps a plain string as a part body for the multipart calls. The media type names no
         * charset, so OkHttp encodes the string as UTF-8.
         */
        fun getRequestBody(value: String): RequestBody {
            return RequestBody.create(MediaType.parse("multipart/form-data"), value)
        }

    }
}
