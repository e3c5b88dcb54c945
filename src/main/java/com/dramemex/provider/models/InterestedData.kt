/*
 * Holds one interest record as nullable strings, which Gson fills from the JSON keys named in
 * @SerializedName and which Android passes between components as a Parcelable. writeToParcel
 * writes the ten fields in a fixed order, and the Parcel constructor reads them back in that same
 * order when CREATOR rebuilds an instance. Every value, including ids, credit, prices and dates,
 * stays a String, so any parsing is left to callers.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class InterestedData() : Parcelable {
    @SerializedName("iBookingId")
    var iBookingId: String? = null
    @SerializedName("iInterestCredit")
    var iInterestCredit: String? = null
    @SerializedName("tInterestNote")
    var tInterestNote: String? = null
    @SerializedName("dUpdatedDate")
    var dUpdatedDate: String? = null
    @SerializedName("iInterestPriceRange")
    var iInterestPriceRange: String? = null
    @SerializedName("iInterestPrice")
    var iInterestPrice: String? = null
    @SerializedName("ePriceType")
    var ePriceType: String? = null
    @SerializedName("dAddedDate")
    var dAddedDate: String? = null
    @SerializedName("iProviderId")
    var iProviderId: String? = null
    @SerializedName("iInterestId")
    var iInterestId: String? = null

    /**
     * Each read must match writeToParcel's order one for one; if two lines were swapped, the price
     * would land in the price-range field with no error raised.
     */
    constructor(parcel: Parcel) : this() {
        iBookingId = parcel.readString()
        iInterestCredit = parcel.readString()
        tInterestNote = parcel.readString()
        dUpdatedDate = parcel.readString()
        iInterestPriceRange = parcel.readString()
        iInterestPrice = parcel.readString()
        ePriceType = parcel.readString()
        dAddedDate = parcel.readString()
        iProviderId = parcel.readString()
        iInterestId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iBookingId)
        parcel.writeString(iInterestCredit)
        parcel.writeString(tInterestNote)
        parcel.writeString(dUpdatedDate)
        parcel.writeString(iInterestPriceRange)
        parcel.writeString(iInterestPrice)
        parcel.writeString(ePriceType)
        parcel.writeString(dAddedDate)
        parcel.writeString(iProviderId)
        parcel.writeString(iInterestId)
    }

    /**
     * Zero, because only plain strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the class's static CREATOR field
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<InterestedData> {
        override fun createFromParcel(parcel: Parcel): InterestedData {
            return InterestedData(parcel)
        }

        override fun newArray(size: Int): Array<InterestedData?> {
            return arrayOfNulls(size)
        }
    }
}
