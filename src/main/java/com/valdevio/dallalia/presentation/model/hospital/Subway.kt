/*
 * Groups an optional list of Line values under a title. It is written to a Parcel as a 0 or 1
 * marker, a count, each Line in turn, then the title.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable
import adapter.ItemData

data class Subway(
    val line       : List<Line>? = null,
    val title      : String
) : Parcelable, ItemData {

    companion object CREATOR : Parcelable.Creator<Subway> {
        override fun createFromParcel(parcel: Parcel): Subway {
            return Subway(
                if (parcel.readInt() == 0) null else run {
                    val line = ArrayList<Line>()
                    // The count is read once, when the range is built, before any Line is read.
                    for (i in 0 until parcel.readInt()) line.add(Line.createFromParcel(parcel))
                    line
                }, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Subway?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        line?.let {
            parcel.writeInt(1)
            parcel.writeInt(line.size)
            line.forEach { it.writeToParcel(parcel, flags) }
        } ?: run {
            parcel.writeInt(0)
        }
        // The title is written last and read back with !!, matching its non-null property.
        parcel.writeString(title)
    }

}
