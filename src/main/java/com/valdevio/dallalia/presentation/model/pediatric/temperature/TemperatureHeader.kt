/*
 * Holds one optional date string as a list item and carries it through a Parcel, written and read
 * as a single nullable string.
 */
package com.valdevio.dallalia.presentation.model.pediatric.temperature

import android.os.Parcel
import android.os.Parcelable

import item.ItemData

data class TemperatureHeader(
    val date: String?
) : ItemData, Parcelable {
    /**
     * Rebuilds from a Parcel; a null date written by writeToParcel reads back as null.
     */
    constructor(src: Parcel) : this(
        date = src.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(date)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TemperatureHeader> {
            override fun createFromParcel(source: Parcel): TemperatureHeader = TemperatureHeader(source)
            override fun newArray(size: Int): Array<TemperatureHeader?> = arrayOfNulls(size)
        }
    }
}
