/*
 * Holds the hospital data and the texts that SelectReceptionDialog shows, passed in its fragment
 * arguments. The Parcelable code writes four strings and then the flag, and CREATOR must read them
 * back in the same order and types.
 */
package com.valdevio.dallalia.feature.hospital.detail.dialog

import android.os.Parcel
import android.os.Parcelable

data class SelectReceptionPayload(
    val hospitalId: String,
    val hospitalTitle: String,
    val title: String,
    val description: String,
    val enabled: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectReceptionPayload> =
            object : Parcelable.Creator<SelectReceptionPayload> {
                // The field order must match writeToParcel exactly, and a null string makes !!
                // throw NullPointerException.
                override fun createFromParcel(parcel: Parcel): SelectReceptionPayload =
                    SelectReceptionPayload(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )

                override fun newArray(size: Int): Array<SelectReceptionPayload?> =
                    arrayOfNulls(size)
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hospitalId)
        parcel.writeString(hospitalTitle)
        parcel.writeString(title)
        parcel.writeString(description)
        // The Boolean is stored as an int, 1 for true and 0 for false, and reading treats any
        // nonzero value as true.
        parcel.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
