/*
 * Pairs a question id with a chosen option id and carries both through a Parcel; because there is
 * no @SerializedName, Gson would use the property names as the JSON keys.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable

class JQuestionnaireItem() : Parcelable {

    var iQuestionId: Int? = null
    var iOptionId : Int? = null

    constructor(parcel: Parcel) : this() {
        // readValue returns the boxed Int or the null that writeValue stored, and as? Int turns
        // any other value into null instead of throwing.
        iQuestionId = parcel.readValue(Int::class.java.classLoader) as? Int
        iOptionId  = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(iQuestionId)
        parcel.writeValue(iOptionId )
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JQuestionnaireItem> {
        override fun createFromParcel(parcel: Parcel): JQuestionnaireItem {
            return JQuestionnaireItem(parcel)
        }

        override fun newArray(size: Int): Array<JQuestionnaireItem?> {
            return arrayOfNulls(size)
        }
    }
}
