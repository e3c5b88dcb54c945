/*
 * Holds one category's name, id, image and order number as nullable strings and lets Android pass
 * it between components in a Parcel. The parcel constructor reads the fields back in the order
 * writeToParcel writes them, and CREATOR rebuilds instances from a Parcel.
 */
package com.dramemex.android.models

import android.os.Parcel
import android.os.Parcelable

class Category() : Parcelable {

    var vName: String? = null
    var iCategoryId: String? = null
    var vImage: String? = null
    var iOrderNo: String? = null

    /**
     * The reads must keep the order of writeToParcel, because a Parcel has no field names;
     * swapping two lines would put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        vName = parcel.readString()
        iCategoryId = parcel.readString()
        vImage = parcel.readString()
        iOrderNo = parcel.readString()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vName)
        parcel.writeString(iCategoryId)
        parcel.writeString(vImage)
        parcel.writeString(iOrderNo)

    }

    override fun toString(): String {
        // A null name becomes an empty string, so a category shown as text appears blank rather
        // than as "null".
        return vName ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }


}
