/*
 * Carries the message fields of MessageData without the booking, user and provider ids or the
 * update date, as a Parcelable. Seven strings are written and read back in one matching order, and
 * a null value survives the round trip because readString returns null for a string written as
 * null.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable

class MessageDetail() : Parcelable {
    var iMessageId: String? = null
    var eMessageMode: String? = null
    var tMessage: String? = null
    var dAddedDate: String? = null
    var eMessageStatus: String? = null
    var vFullName: String? = null
    var vImage: String? = null

    /**
     * This field order differs from MessageData's, so a parcel written by one class cannot be read
     * correctly by the other.
     */
    constructor(parcel: Parcel) : this() {
        iMessageId = parcel.readString()
        eMessageMode = parcel.readString()
        tMessage = parcel.readString()
        dAddedDate = parcel.readString()
        eMessageStatus = parcel.readString()
        vFullName = parcel.readString()
        vImage = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iMessageId)
        parcel.writeString(eMessageMode)
        parcel.writeString(tMessage)
        parcel.writeString(dAddedDate)
        parcel.writeString(eMessageStatus)
        parcel.writeString(vFullName)
        parcel.writeString(vImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MessageDetail> {
        override fun createFromParcel(parcel: Parcel): MessageDetail {
            return MessageDetail(parcel)
        }

        override fun newArray(size: Int): Array<MessageDetail?> {
            return arrayOfNulls(size)
        }
    }
}
