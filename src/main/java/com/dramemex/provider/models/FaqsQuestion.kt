/*
 * Holds one FAQ entry parsed from JSON by Gson and moves it between components as a Parcelable.
 * writeToParcel writes its three strings in the order tAnswer, tQuestion, iFaqId, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class FaqsQuestion() : Parcelable {
    @SerializedName("tAnswer")
    var tAnswer: String? = null

    @SerializedName("tQuestion")
    var tQuestion: String? = null

    @SerializedName("iFaqId")
    var iFaqId: String? = null

    /**
     * Parcel values carry no keys, so this order must match writeToParcel exactly.
     */
    constructor(parcel: Parcel) : this() {
        tAnswer = parcel.readString()
        tQuestion = parcel.readString()
        iFaqId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tAnswer)
        parcel.writeString(tQuestion)
        parcel.writeString(iFaqId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaqsQuestion> {
        override fun createFromParcel(parcel: Parcel): FaqsQuestion {
            return FaqsQuestion(parcel)
        }

        override fun newArray(size: Int): Array<FaqsQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
