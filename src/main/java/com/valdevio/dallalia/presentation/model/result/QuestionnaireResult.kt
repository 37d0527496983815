/*
 * Carries a hospital questionnaire result between Android components through hand-written
 * Parcelable code. writeToParcel writes the id strings, the type as its enum name, the item count,
 * each item, and then both timestamps. Creator.createFromParcel reads them back in exactly that
 * order, so a change to any field must be made the same way in both methods.
 */
package com.valdevio.dallalia.presentation.model.result

import kotlinx.parcelize.parcelableCreator

import item.ItemData
import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.reception.reservation.Questionnaire
import com.google.gson.annotations.SerializedName

data class QuestionnaireResult(
    @SerializedName("_id")
    val id: String,
    val hospitalId: String,
    val unitKey: String,
    val type: HospitalMedicalType,
    val items: ArrayList<Questionnaire>,
    val createdAt: String,
    val updatedAt: String
): ItemData, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuestionnaireResult> = Creator()
    }

    class Creator : Parcelable.Creator<QuestionnaireResult> {
        override fun createFromParcel(parcel: Parcel): QuestionnaireResult {
            // A null string or an unknown enum name read here throws, because of the !! operators
            // and valueOf.
            return QuestionnaireResult(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                HospitalMedicalType.valueOf(parcel.readString()!!),
                ArrayList<Questionnaire>().apply {
                    // The count written before the items says how many Questionnaire records
                    // follow, each read through Questionnaire's Parcelable creator.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(parcelableCreator<Questionnaire>().createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QuestionnaireResult?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(hospitalId)
        dest.writeString(unitKey)
        dest.writeString(type.name)
        // The size is written first so the reader knows how many items to consume before
        // createdAt.
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
    }
}
