/*
 * Holds a hospital room's name with an optional doctor name and notice, and parcels them as three
 * strings in constructor order.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable
import item.ItemData

data class HospitalRoomItem (
    val name: String,
    val doctorName: String?,
    val notice: String?
) : Parcelable, ItemData {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(doctorName)
        out.writeString(notice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HospitalRoomItem> {
        override fun createFromParcel(parcel: Parcel): HospitalRoomItem {
            // Only name is asserted non-null; doctorName and notice come back null when they were
            // written as null.
            val name = parcel.readString()!!
            val doctorName = parcel.readString()
            val notice = parcel.readString()

            return HospitalRoomItem(name, doctorName, notice)
        }

        override fun newArray(size: Int): Array<HospitalRoomItem?> {
            return arrayOfNulls(size)
        }

    }
}
