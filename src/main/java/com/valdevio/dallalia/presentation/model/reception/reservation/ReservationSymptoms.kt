/*
 * Wraps a list of symptom strings as a Parcelable so it can move between Android components;
 * writeToParcel stores only the list, which CREATOR reads back.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.model.AbsUpdateModel

import model.ItemData

data class ReservationSymptoms(val symptoms: ArrayList<String>): AbsUpdateModel(), ItemData, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(symptoms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReservationSymptoms> {
        override fun createFromParcel(parcel: Parcel): ReservationSymptoms {
            // A null list read from the parcel fails this cast and throws instead of producing an
            // object.
            return ReservationSymptoms(parcel.createStringArrayList() as ArrayList<String>)
        }

        override fun newArray(size: Int): Array<ReservationSymptoms?> {
            return arrayOfNulls(size)
        }
    }
}
