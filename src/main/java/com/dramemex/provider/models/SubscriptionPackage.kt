/*
 * Holds one subscription package record whose fields Gson fills from the JSON keys named in the
 * annotations. It can also be passed between Android components as a Parcelable. writeToParcel
 * writes the nine strings in a fixed order, and the Parcel constructor, which CREATOR calls when
 * unparceling, reads them back in that same order.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SubscriptionPackage() : Parcelable {

    @SerializedName("vCPPackagePrice")
    var vCPPackagePrice: String? = null
    @SerializedName("iCPPackagePoints")
    var iCPPackagePoints: String? = null
    @SerializedName("vCPPackageName")
    var vCPPackageName: String? = null
    @SerializedName("dUpdatedDate")
    var dUpdatedDate: String? = null
    @SerializedName("iOrderNo")
    var iOrderNo: String? = null
    @SerializedName("dAddedDate")
    var dAddedDate: String? = null
    @SerializedName("iCPPackageId")
    var iCPPackageId: String? = null
    @SerializedName("iAbA_Id")
    var iAbAId: String? = null
    @SerializedName("eStatus")
    var eStatus: String? = null

    /**
     * Field order here must match writeToParcel exactly; a Parcel has no keys, so a swapped pair
     * would put each value in the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        vCPPackagePrice = parcel.readString()
        iCPPackagePoints = parcel.readString()
        vCPPackageName = parcel.readString()
        dUpdatedDate = parcel.readString()
        iOrderNo = parcel.readString()
        dAddedDate = parcel.readString()
        iCPPackageId = parcel.readString()
        iAbAId = parcel.readString()
        eStatus = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vCPPackagePrice)
        parcel.writeString(iCPPackagePoints)
        parcel.writeString(vCPPackageName)
        parcel.writeString(dUpdatedDate)
        parcel.writeString(iOrderNo)
        parcel.writeString(dAddedDate)
        parcel.writeString(iCPPackageId)
        parcel.writeString(iAbAId)
        parcel.writeString(eStatus)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionPackage> {
        override fun createFromParcel(parcel: Parcel): SubscriptionPackage {
            return SubscriptionPackage(parcel)
        }

        /**
         * Gives an array of the requested size with every slot null, for Android to fill.
         */
        override fun newArray(size: Int): Array<SubscriptionPackage?> {
            return arrayOfNulls(size)
        }
    }

}
