/*
 * Maps a booking record from JSON through Gson, using the SerializedName keys, and carries it
 * between Android components as a Parcelable. Nearly every value is kept as a nullable String,
 * including dates, amounts, coordinates and flags; isCashCollected is the only helper that
 * interprets one of them. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. UserReview,
 * InterestedData and the QuestionAnsItem list travel as nested parcelables.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable

import com.dramemex.provider.utilities.AppConstants
import com.google.gson.annotations.SerializedName

/**
 * The empty primary constructor lets Gson create an instance and fill the properties by
 * reflection. Each SerializedName gives the JSON key, which differs from the property name in
 * several cases, for example "Request_from" maps to requestFrom and "tCancellation_reason" to
 * tCancellationReason.
 */
class BookingDetail() : Parcelable {

    /**
     * With element type Any, Gson fills this list with its generic types such as maps, lists,
     * strings or doubles. Neither writeToParcel nor the Parcel constructor touches it, so a copy
     * rebuilt from a parcel always has jCartData null.
     */
    @SerializedName("jCartData")
    var jCartData: List<Any>? = null

    @SerializedName("eAddressType")
    var eAddressType: String? = null

    @SerializedName("vLandmark")
    var vLandmark: String? = null

    @SerializedName("user_review")
    var userReview: UserReview? = null

    @SerializedName("dBookingDate")
    var dBookingDate: String? = null

    @SerializedName("Request_from")
    var requestFrom: String? = null

    @SerializedName("jQuestionnaire")
    var jQuestionnaire: String? = null

    /**
     * Unlike the other lists and objects, this one is parceled item by item through
     * QuestionAnsItem.CREATOR.
     */
    @SerializedName("question_ans")
    var questionAns: List<QuestionAnsItem>? = null

    @SerializedName("vAmount")
    var vAmount: String? = null

    @SerializedName("vUsedPromocode")
    var vUsedPromocode: String? = null

    @SerializedName("vServiceName")
    var vServiceName: String? = null

    @SerializedName("vLatitude")
    var vLatitude: String? = null

    @SerializedName("eBookingStatus")
    var eBookingStatus: String? = null

    @SerializedName("ePaymentStatus")
    var ePaymentStatus: String? = null

    @SerializedName("dUpdatedDate")
    var dUpdatedDate: String? = null

    @SerializedName("iPriceId")
    var iPriceId: String? = null

    @SerializedName("vState")
    var vState: String? = null

    @SerializedName("vNickname")
    var vNickname: String? = null

    @SerializedName("eIsFlexible")
    var eIsFlexible: String? = null

    @SerializedName("tCancellation_reason")
    var tCancellationReason: String? = null

    @SerializedName("vCountry")
    var vCountry: String? = null

    @SerializedName("interested_data")
    var interestedData: InterestedData? = null

    @SerializedName("vPaymentTransactionId")
    var vPaymentTransactionId: String? = null

    @SerializedName("vCity")
    var vCity: String? = null

    @SerializedName("iBookingId")
    var iBookingId: String? = null

    @SerializedName("tPolicy")
    var tPolicy: String? = null

    @SerializedName("Service_image")
    var serviceImage: String? = null

    @SerializedName("vLongitude")
    var vLongitude: String? = null

    @SerializedName("jBookingReceiptData")
    var jBookingReceiptData: String? = null

    @SerializedName("Request_from_phone")
    var requestFromPhone: String? = null

    @SerializedName("Request_from_id")
    var requestFromId: String? = null

    @SerializedName("vPreferableTimeslot")
    var vPreferableTimeslot: String? = null

    @SerializedName("vHouseNo")
    var vHouseNo: String? = null

    @SerializedName("iUserId")
    var iUserId: String? = null

    @SerializedName("bShareContactDetails")
    var bShareContactDetails: String? = null

    @SerializedName("payment_type")
    var paymentType: String? = null

    @SerializedName("tAddress")
    var tAddress: String? = null

    @SerializedName("eBookedFrom")
    var eBookedFrom: String? = null

    @SerializedName("iServiceId")
    var iServiceId: String? = null

    @SerializedName("dAddedDate")
    var dAddedDate: String? = null

    @SerializedName("vURNCode")
    var vURNCode: String? = null

    @SerializedName("request_service_cetegory")
    var requestServiceCetegory: String? = null

    @SerializedName("Request_from_email")
    var requestFromEmail: String? = null

    /**
     * Kept as a raw string and interpreted only by isCashCollected.
     */
    @SerializedName("isCashCollect")
    var isCashCollect: String? = null

    @SerializedName("priceRange")
    var priceRange: String? = null

    @SerializedName("iServiceCredit")
    var iServiceCredit: String? = null

    @SerializedName("vProviderCredits")
    var vProviderCredits: String? = null

    /**
     * Parcel values carry no keys, so this must read in exactly the order writeToParcel writes. If
     * a field were added to only one side, every later value would shift by one, for example
     * vAmount would receive the string meant for vUsedPromocode.
     */
    constructor(parcel: Parcel) : this() {
        eAddressType = parcel.readString()
        vLandmark = parcel.readString()
        // readParcelable uses UserReview's class loader to find the nested class, and returns null
        // when writeParcelable recorded a null userReview.
        userReview = parcel.readParcelable(UserReview::class.java.classLoader)
        dBookingDate = parcel.readString()
        requestFrom = parcel.readString()
        jQuestionnaire = parcel.readString()
        // writeTypedList writes -1 for a null list, and createTypedArrayList then returns null, so
        // a missing list stays null instead of becoming empty.
        questionAns = parcel.createTypedArrayList(QuestionAnsItem.CREATOR)
        vAmount = parcel.readString()
        vUsedPromocode = parcel.readString()
        vServiceName = parcel.readString()
        vLatitude = parcel.readString()
        eBookingStatus = parcel.readString()
        ePaymentStatus = parcel.readString()
        dUpdatedDate = parcel.readString()
        iPriceId = parcel.readString()
        vState = parcel.readString()
        vNickname = parcel.readString()
        eIsFlexible = parcel.readString()
        tCancellationReason = parcel.readString()
        vCountry = parcel.readString()
        // Same null-preserving round trip as userReview, using InterestedData's class loader.
        interestedData = parcel.readParcelable(InterestedData::class.java.classLoader)
        vPaymentTransactionId = parcel.readString()
        vCity = parcel.readString()
        iBookingId = parcel.readString()
        tPolicy = parcel.readString()
        serviceImage = parcel.readString()
        vLongitude = parcel.readString()
        jBookingReceiptData = parcel.readString()
        requestFromPhone = parcel.readString()
        requestFromId = parcel.readString()
        vPreferableTimeslot = parcel.readString()
        vHouseNo = parcel.readString()
        iUserId = parcel.readString()
        bShareContactDetails = parcel.readString()
        paymentType = parcel.readString()
        tAddress = parcel.readString()
        eBookedFrom = parcel.readString()
        iServiceId = parcel.readString()
        dAddedDate = parcel.readString()
        vURNCode = parcel.readString()
        requestServiceCetegory = parcel.readString()
        requestFromEmail = parcel.readString()
        isCashCollect = parcel.readString()
        priceRange = parcel.readString()
        iServiceCredit = parcel.readString()
        vProviderCredits = parcel.readString()
    }

    /**
     * Only the exact string BOOL_YES ("Y") counts, so null, "y" and "N" all give false. A null isCashCollect
     * does not throw because equals on a nullable String is null-safe.
     */
    fun isCashCollected() = isCashCollect.equals(AppConstants.BOOL_YES)

    /**
     * Must mirror the Parcel constructor field for field. jCartData is left out, which the
     * constructor matches by skipping it too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eAddressType)
        parcel.writeString(vLandmark)
        // When userReview is null, only a null marker is written; otherwise flags are passed on to
        // the nested object's own writeToParcel.
        parcel.writeParcelable(userReview, flags)
        parcel.writeString(dBookingDate)
        parcel.writeString(requestFrom)
        parcel.writeString(jQuestionnaire)
        // Writes the list size and then each item, or -1 when questionAns is null.
        parcel.writeTypedList(questionAns)
        parcel.writeString(vAmount)
        parcel.writeString(vUsedPromocode)
        parcel.writeString(vServiceName)
        parcel.writeString(vLatitude)
        parcel.writeString(eBookingStatus)
        parcel.writeString(ePaymentStatus)
        parcel.writeString(dUpdatedDate)
        parcel.writeString(iPriceId)
        parcel.writeString(vState)
        parcel.writeString(vNickname)
        parcel.writeString(eIsFlexible)
        parcel.writeString(tCancellationReason)
        parcel.writeString(vCountry)
        parcel.writeParcelable(interestedData, flags)
        parcel.writeString(vPaymentTransactionId)
        parcel.writeString(vCity)
        parcel.writeString(iBookingId)
        parcel.writeString(tPolicy)
        parcel.writeString(serviceImage)
        parcel.writeString(vLongitude)
        parcel.writeString(jBookingReceiptData)
        parcel.writeString(requestFromPhone)
        parcel.writeString(requestFromId)
        parcel.writeString(vPreferableTimeslot)
        parcel.writeString(vHouseNo)
        parcel.writeString(iUserId)
        parcel.writeString(bShareContactDetails)
        parcel.writeString(paymentType)
        parcel.writeString(tAddress)
        parcel.writeString(eBookedFrom)
        parcel.writeString(iServiceId)
        parcel.writeString(dAddedDate)
        parcel.writeString(vURNCode)
        parcel.writeString(requestServiceCetegory)
        parcel.writeString(requestFromEmail)
        parcel.writeString(isCashCollect)
        parcel.writeString(priceRange)
        parcel.writeString(iServiceCredit)
        parcel.writeString(vProviderCredits)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild BookingDetail objects, for example when an Intent extra or a typed list of them is
     * read back.
     */
    companion object CREATOR : Parcelable.Creator<BookingDetail> {
        override fun createFromParcel(parcel: Parcel): BookingDetail {
            return BookingDetail(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<BookingDetail?> {
            return arrayOfNulls(size)
        }
    }
}
