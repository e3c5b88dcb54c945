/*
 * Holds one review record that Gson fills from JSON, using the keys named in each SerializedName
 * annotation, and that can be passed between Android components as a Parcelable. Every field is a
 * nullable String, so dates, ids and the rating stay as the text received. The Parcel constructor
 * reads back the thirteen strings in exactly the order writeToParcel writes them, and the CREATOR
 * companion is what the framework calls to rebuild an instance or an array.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UserReview() : Parcelable {

    @SerializedName("iBookingId")
    var iBookingId: String? = null
    @SerializedName("iReviewId")
    var iReviewId: String? = null
    @SerializedName("eReviewFrom")
    var eReviewFrom: String? = null
    @SerializedName("iProviderId")
    var iProviderId: String? = null
    @SerializedName("vUserName")
    var vUserName: String? = null
    @SerializedName("iUserId")
    var iUserId: String? = null
    @SerializedName("dUpdatedDate")
    var dUpdatedDate: String? = null
    @SerializedName("vUserImage")
    var vUserImage: String? = null
    @SerializedName("iServiceId")
    var iServiceId: String? = null
    /**
     * The rating is kept as text, so any numeric use must parse it and handle null or non-numeric
     * values.
     */
    @SerializedName("iRatings")
    var iRatings: String? = null
    @SerializedName("dAddedDate")
    var dAddedDate: String? = null
    @SerializedName("tReviewContent")
    var tReviewContent: String? = null
    @SerializedName("eStatus")
    var eStatus: String? = null

    /**
     * A Parcel stores values without names, so these reads must follow writeToParcel field for
     * field. If eStatus were written first, iBookingId would receive the status text. Any added or
     * moved field has to change in both methods together.
     */
    constructor(parcel: Parcel) : this() {
        iBookingId = parcel.readString()
        iReviewId = parcel.readString()
        eReviewFrom = parcel.readString()
        iProviderId = parcel.readString()
        vUserName = parcel.readString()
        iUserId = parcel.readString()
        dUpdatedDate = parcel.readString()
        vUserImage = parcel.readString()
        iServiceId = parcel.readString()
        iRatings = parcel.readString()
        dAddedDate = parcel.readString()
        tReviewContent = parcel.readString()
        eStatus = parcel.readString()
    }

    /**
     * Flags are ignored. Each field is written as a possibly-null string, and readString gives
     * back null for a null that was written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iBookingId)
        parcel.writeString(iReviewId)
        parcel.writeString(eReviewFrom)
        parcel.writeString(iProviderId)
        parcel.writeString(vUserName)
        parcel.writeString(iUserId)
        parcel.writeString(dUpdatedDate)
        parcel.writeString(vUserImage)
        parcel.writeString(iServiceId)
        parcel.writeString(iRatings)
        parcel.writeString(dAddedDate)
        parcel.writeString(tReviewContent)
        parcel.writeString(eStatus)
    }

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, it becomes the static CREATOR field that Android
     * looks up reflectively to unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<UserReview> {
        override fun createFromParcel(parcel: Parcel): UserReview {
            return UserReview(parcel)
        }

        /**
         * Returns an all-null array of the requested size, which the Parcel then fills.
         */
        override fun newArray(size: Int): Array<UserReview?> {
            return arrayOfNulls(size)
        }
    }

}
