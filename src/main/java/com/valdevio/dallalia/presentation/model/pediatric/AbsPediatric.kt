/*
 * Base for pediatric payload models, usable both as list items and as Parcelables; it parcels a
 * single int, and its creator reads that int and returns a new empty instance.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import android.os.Parcel
import android.os.Parcelable
import common.ItemData

open class AbsPediatric : ItemData, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AbsPediatric> {
        override fun createFromParcel(parcel: Parcel): AbsPediatric {
            // Reads the marker int so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return AbsPediatric()
        }

        override fun newArray(size: Int): Array<AbsPediatric?> {
            return arrayOfNulls(size)
        }
    }
}
