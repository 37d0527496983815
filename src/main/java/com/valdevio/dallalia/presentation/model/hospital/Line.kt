/*
 * Holds a subway line's title, code and optional Location. It writes them to a Parcel as two
 * strings, then a 0 or 1 marker, then, when present, the Location's own fields.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.Location

data class Line(
    val title      : String?,
    val code       : String?,
    val location   : Location? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Line> {
        override fun createFromParcel(parcel: Parcel): Line {
            // Arguments are evaluated left to right, so both strings are read before the marker,
            // matching writeToParcel.
            return Line(parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else Location.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Line?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(code)
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
    }

}
