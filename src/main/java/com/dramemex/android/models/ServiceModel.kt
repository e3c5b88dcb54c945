/*
 * Holds a service's name, image and id and moves them between Android components through a Parcel,
 * written and read back in the same order. CREATOR is what Parcel calls to rebuild an instance.
 */
package com.dramemex.android.models

import android.os.Parcel
import android.os.Parcelable

class ServiceModel() : Parcelable {

    var vName: String? = null
    var vImage: String? = null
    var iServiceId: String? = null

    /**
     * Neither this field nor iOrder is written to or read from the parcel, so a copy rebuilt from
     * a Parcel has both as null.
     */
    var iBannerId: Any? = null
    var iOrder: Any? = null

    constructor(parcel: Parcel) : this() {
        vName = parcel.readString()
        vImage = parcel.readString()
        iServiceId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vName)
        parcel.writeString(vImage)
        parcel.writeString(iServiceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceModel> {
        override fun createFromParcel(parcel: Parcel): ServiceModel {
            return ServiceModel(parcel)
        }

        override fun newArray(size: Int): Array<ServiceModel?> {
            return arrayOfNulls(size)
        }
    }


}
