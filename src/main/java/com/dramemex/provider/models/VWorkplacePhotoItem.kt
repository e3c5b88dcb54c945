/*
 * Holds one workplace photo entry, an id and an image value, filled by Gson from
 * workplacephotos_id and workplace_image. It is parcelled as two strings so the entry can be
 * passed between Android components.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VWorkplacePhotoItem() : Parcelable {

    @SerializedName("workplacephotos_id")
    var workplacephotosId: String? = null
    @SerializedName("workplace_image")
    var workplaceImage: String? = null

    /**
     * Reads the image before the id to match the order in writeToParcel. If one method is
     * reordered without the other, the two values swap.
     */
    constructor(parcel: Parcel) : this() {
        workplaceImage = parcel.readString()
        workplacephotosId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(workplaceImage)
        parcel.writeString(workplacephotosId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VWorkplacePhotoItem> {
        override fun createFromParcel(parcel: Parcel): VWorkplacePhotoItem {
            return VWorkplacePhotoItem(parcel)
        }

        override fun newArray(size: Int): Array<VWorkplacePhotoItem?> {
            return arrayOfNulls(size)
        }
    }

}
