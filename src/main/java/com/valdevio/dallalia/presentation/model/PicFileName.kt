/*
 * Immutable triple of strings that can be sent through a Parcel. writeToParcel writes the three
 * fields in constructor order, and CREATOR reads them back in that same order.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class PicFileName(val picFileName : String, val pictoLabel : String, val pictoDefinition : String)
    : Parcelable {

    companion object CREATOR : Parcelable.Creator<PicFileName> {
        /**
         * The three reads must follow the write order exactly; each !! throws if the parcel yields
         * a null string.
         */
        override fun createFromParcel(parcel: Parcel): PicFileName {
            return PicFileName(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PicFileName?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        with(out) {
            writeString(picFileName)
            writeString(pictoLabel)
            writeString(pictoDefinition)
        }
    }
}
