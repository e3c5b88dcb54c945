/*
 * Describes one booking request as nullable strings: the booking, service, credit, date and
 * status, the interest price details, a note and a contact-sharing flag. Gson fills these from
 * JSON, and Android passes the object as a Parcelable. The @field: target puts each annotation on
 * the backing field, which is where Gson reads it. The Parcel constructor and writeToParcel handle
 * the eleven fields in the same order, and CREATOR builds instances through that constructor.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MyBookingRequest() : Parcelable {
    @field:SerializedName("iBookingId")
    @field:Expose
    var iBookingId: String? = null

    @field:SerializedName("bShareContactDetails")
    @field:Expose
    var bShareContactDetails: String? = null

    @field:SerializedName("vFullName")
    @field:Expose
    var vFullName: String? = null

    @field:SerializedName("vServiceName")
    @field:Expose
    var vServiceName: String? = null

    @field:SerializedName("iServiceCredit")
    @field:Expose
    var iServiceCredit: String? = null

    @field:SerializedName("dBookingDate")
    @field:Expose
    var dBookingDate: String? = null

    @field:SerializedName("eBookingStatus")
    @field:Expose
    var eBookingStatus: String? = null

    /**
     * The JSON key is priceRange, not the property name, so a payload that uses
     * iInterestPriceRange as the key leaves this field null.
     */
    @field:SerializedName("priceRange")
    @field:Expose
    var iInterestPriceRange: String? = null

    @field:SerializedName("iInterestPrice")
    @field:Expose
    var iInterestPrice: String? = null

    @field:SerializedName("tInterestNote")
    @field:Expose
    var tInterestNote: String? = null

    /**
     * Serialized under the key status and kept separate from eBookingStatus; both fields are
     * parcelled.
     */
    @field:SerializedName("status")
    @field:Expose
    var status: String? = null

    constructor(parcel: Parcel) : this() {
        iBookingId = parcel.readString()
        bShareContactDetails = parcel.readString()
        vFullName = parcel.readString()
        vServiceName = parcel.readString()
        iServiceCredit = parcel.readString()
        dBookingDate = parcel.readString()
        eBookingStatus = parcel.readString()
        iInterestPriceRange = parcel.readString()
        iInterestPrice = parcel.readString()
        tInterestNote = parcel.readString()
        status = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iBookingId)
        parcel.writeString(bShareContactDetails)
        parcel.writeString(vFullName)
        parcel.writeString(vServiceName)
        parcel.writeString(iServiceCredit)
        parcel.writeString(dBookingDate)
        parcel.writeString(eBookingStatus)
        parcel.writeString(iInterestPriceRange)
        parcel.writeString(iInterestPrice)
        parcel.writeString(tInterestNote)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyBookingRequest> {
        override fun createFromParcel(parcel: Parcel): MyBookingRequest {
            return MyBookingRequest(parcel)
        }

        override fun newArray(size: Int): Array<MyBookingRequest?> {
            return arrayOfNulls(size)
        }
    }
}
