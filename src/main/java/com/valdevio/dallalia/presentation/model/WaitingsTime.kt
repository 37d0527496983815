/*
 * Holds an active flag and three optional strings. When written to a Parcel, the flag goes first
 * as an int, followed by the strings in declaration order, and the Parcel constructor reads that
 * same sequence back.
 */
package com.valdevio.dallalia.presentation.model

import adapter.ItemData

import android.os.Parcel
import android.os.Parcelable

data class WaitingsTime(
    val active: Boolean,
    val autoYn: String?,
    val autoTime: String?,
    val manualTime: String?
) : Parcelable, ItemData {
    /**
     * Only an int of exactly 1 becomes true; any other value, such as 2, reads as false.
     */
    constructor(source: Parcel) : this(
        1 == source.readInt(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (active) 1 else 0))
        writeString(autoYn)
        writeString(autoTime)
        writeString(manualTime)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WaitingsTime> = object : Parcelable.Creator<WaitingsTime> {
            override fun createFromParcel(source: Parcel): WaitingsTime = WaitingsTime(source)
            override fun newArray(size: Int): Array<WaitingsTime?> = arrayOfNulls(size)
        }
    }

}
