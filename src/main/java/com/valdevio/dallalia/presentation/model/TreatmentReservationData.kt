/*
 * Lets a list of ReservationTelvoLin items, symptom strings and a float version travel through an
 * Android Parcel. writeToParcel and createFromParcel share one layout: a null flag, a size and
 * each item as a Serializable, the string list, then the float.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin

import java.io.Serializable

data class TreatmentReservationData(
    val items : ArrayList<ReservationTelvoLin>?,
    val symptoms : ArrayList<String>?,
    val version: Float
): Parcelable {
    companion object CREATOR : Parcelable.Creator<TreatmentReservationData> {
        override fun createFromParcel(parcel: Parcel): TreatmentReservationData {
            return parcel.run {
                // A 0 flag means items was null; otherwise a size and that many serialized
                // elements follow.
                val items = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    // elements are added as read, without checking their type
                    @Suppress("UNCHECKED_CAST")
                    (ArrayList<Serializable?>(size).apply {
                        for (i in 0 until size) {
                            add(readSerializable())
                        }
                    } as ArrayList<ReservationTelvoLin>)
                }
                // Symptoms and version are read last, matching the write order.
                TreatmentReservationData(items, createStringArrayList(), readFloat())
            }
        }

        override fun newArray(size: Int): Array<TreatmentReservationData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (items == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Example: an empty list writes 1 then 0 and reads back as an empty list, not
                // null.
                writeInt(items.size)
                items.forEach { writeSerializable(it) }
            }
            writeStringList(symptoms)
            writeFloat(version)
        }
    }
}
