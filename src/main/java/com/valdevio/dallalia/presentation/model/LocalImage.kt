/*
 * Wraps an Android resource id as list item data and parcels it by hand as a single int, which
 * CREATOR restores through the Parcel constructor.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData

import android.os.Parcel
import android.os.Parcelable

data class LocalImage(val resId : Int): ItemData, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resId)
    }

    override fun describeContents() = 0

    /**
     * Reads the one int written by writeToParcel, so any field added later must be written and
     * read in the same order.
     */
    constructor(source: Parcel) : this(
            source.readInt()
    )

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<LocalImage> = object : Parcelable.Creator<LocalImage>{
            override fun createFromParcel(source: Parcel): LocalImage {
                return LocalImage(source)
            }

            override fun newArray(size: Int): Array<LocalImage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
