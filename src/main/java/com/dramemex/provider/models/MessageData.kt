/*
 * Holds eleven nullable string fields for one message: the booking, user and provider ids, the
 * text, mode, status, sender name, image and the added and updated dates. The class implements
 * Parcelable. The Parcel constructor and writeToParcel go through these fields in one shared
 * order, and CREATOR rebuilds an instance from that stream. No Gson annotations are present, so
 * any JSON mapping uses the property names as keys.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable

class MessageData() : Parcelable {
    var iBookingId: String? = null
    var iUserId: String? = null
    var iMessageId: String? = null
    var dUpdatedDate: String? = null
    var vImage: String? = null
    var eMessageMode: String? = null
    var tMessage: String? = null
    var vFullName: String? = null
    var dAddedDate: String? = null
    var iProviderId: String? = null
    var eMessageStatus: String? = null

    /**
     * Each readString must line up with the matching writeString below, so a new field has to be
     * added at the same position in both lists.
     */
    constructor(parcel: Parcel) : this() {
        iBookingId = parcel.readString()
        iUserId = parcel.readString()
        iMessageId = parcel.readString()
        dUpdatedDate = parcel.readString()
        vImage = parcel.readString()
        eMessageMode = parcel.readString()
        tMessage = parcel.readString()
        vFullName = parcel.readString()
        dAddedDate = parcel.readString()
        iProviderId = parcel.readString()
        eMessageStatus = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iBookingId)
        parcel.writeString(iUserId)
        parcel.writeString(iMessageId)
        parcel.writeString(dUpdatedDate)
        parcel.writeString(vImage)
        parcel.writeString(eMessageMode)
        parcel.writeString(tMessage)
        parcel.writeString(vFullName)
        parcel.writeString(dAddedDate)
        parcel.writeString(iProviderId)
        parcel.writeString(eMessageStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageData> {
        override fun createFromParcel(parcel: Parcel): MessageData {
            return MessageData(parcel)
        }

        override fun newArray(size: Int): Array<MessageData?> {
            return arrayOfNulls(size)
        }
    }
}
