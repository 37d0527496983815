/*
 * Bundles ReservationTelvoLin entries with an arrival-time flag, an optional Notice and
 * emrVersion, and writes them to a Parcel by hand. writeToParcel and CREATOR must keep the same
 * field order: item count, items, flag, notice marker and notice, then emrVersion.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTelvoLin

import listitem.ItemData

data class ReservationTelvoLinResult(
    val items: ArrayList<ReservationTelvoLin>,
    val disableArriveTime: Boolean,
    val hospitalPatientNotice: Notice?,
    val emrVersion: String
): ItemData, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count tells the reader how many items follow, so three items write 3 and then three
        // serialized entries.
        out.writeInt(items.size)
        items.forEach { out.writeSerializable(it) }
        out.writeInt(if(disableArriveTime) 1 else 0)
        // Marker 0 means no notice, and 1 means Notice fields follow. createFromParcel checks this
        // marker before it reads them.
        if(hospitalPatientNotice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            hospitalPatientNotice.writeToParcel(out, flags)
        }
        out.writeString(emrVersion)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReservationTelvoLinResult> {
            override fun createFromParcel(parcel: Parcel): ReservationTelvoLinResult {
                val itemSize = parcel.readInt()
                val tempItems = ArrayList<ReservationTelvoLin>(itemSize)
                for (i in 0 until itemSize) tempItems.add(parcel.readSerializable() as ReservationTelvoLin)
                val disableArriveTime = parcel.readInt() != 0
                val hospitalPatientNotice = if(parcel.readInt() == 0) null else parcelableCreator<Notice>().createFromParcel(parcel)
                // Throws if the string read is null, but writeToParcel always writes the non-null
                // emrVersion.
                val emrVersion = parcel.readString()!!
                return ReservationTelvoLinResult(tempItems, disableArriveTime, hospitalPatientNotice, emrVersion)
            }

            override fun newArray(size: Int): Array<ReservationTelvoLinResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
