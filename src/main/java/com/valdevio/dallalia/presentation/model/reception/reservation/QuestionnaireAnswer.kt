/*
 * Holds one answer to a questionnaire item, keyed by itemId, and moves it through a Parcel.
 * writeToParcel and createFromParcel must keep the same field order: itemId, optionYN, option1,
 * option2, then the isComplete flag.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import adapter.ItemData

import android.os.Parcel
import android.os.Parcelable

data class QuestionnaireAnswer(
    val itemId: String,
    val optionYN: String? = null,
    val option1: String? = null,
    val option2: String? = null,
    var isComplete: Boolean? = false,
) : ItemData, Parcelable {

    companion object CREATOR : Parcelable.Creator<QuestionnaireAnswer> {
        override fun createFromParcel(parcel: Parcel): QuestionnaireAnswer {
            // Reads in write order, and the first readInt is the presence flag. A null isComplete
            // uses one int, while a set one uses two, so true arrives as 1 then 1.
            return QuestionnaireAnswer(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() ==0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<QuestionnaireAnswer?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(optionYN)
        parcel.writeString(option1)
        parcel.writeString(option2)
        // Presence flag first, then the value; 0 alone marks null
        parcel.writeInt(isComplete?.let { parcel.writeInt(1); if (it) 1 else 0 } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
