/*
 * A question and its answer that can be written to a Parcel and rebuilt from it through the
 * CREATOR companion.
 */
package com.dramemex.provider.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One questionnaire answer of a booking. Read order must match writeToParcel.
 */
class QuestionAnsItem() : Parcelable {
    var question: String? = null
    var answer: String? = null

    /**
     * Reads question, then answer, the same order writeToParcel writes them; either may come back
     * null.
     */
    constructor(parcel: Parcel) : this() {
        question = parcel.readString()
        answer = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestionAnsItem> {
        override fun createFromParcel(parcel: Parcel): QuestionAnsItem {
            return QuestionAnsItem(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<QuestionAnsItem?> {
            return arrayOfNulls(size)
        }
    }
}
