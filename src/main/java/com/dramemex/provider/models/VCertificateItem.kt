/*
 * Holds one certificate entry, an id plus an image value, that Gson maps from certificate_id and
 * certy_image. It parcels both as strings so the entry can be passed between Android components.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VCertificateItem() : Parcelable {

    @SerializedName("certy_image")
    var certyImage: String? = null
    @SerializedName("certificate_id")
    var certificateId: String? = null

    /**
     * Reads certificateId before certyImage, the reverse of the declaration order, to match
     * writeToParcel. The two methods must keep the same order, since the parcel carries no field
     * names.
     */
    constructor(parcel: Parcel) : this() {
        certificateId = parcel.readString()
        certyImage = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(certificateId)
        parcel.writeString(certyImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VCertificateItem> {
        override fun createFromParcel(parcel: Parcel): VCertificateItem {
            return VCertificateItem(parcel)
        }

        override fun newArray(size: Int): Array<VCertificateItem?> {
            return arrayOfNulls(size)
        }
    }

}
