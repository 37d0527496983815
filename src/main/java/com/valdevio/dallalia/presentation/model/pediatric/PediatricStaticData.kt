/*
 * Pairs a key with a value as a list item that Android can also pass as a Parcelable, with both
 * strings written and read in the same order.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import android.os.Parcel
import android.os.Parcelable
import listitem.ItemData

data class PediatricStaticData(
    val key: String,
    val value: String
) : ItemData, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PediatricStaticData> {
            // Both reads use !!, so a null string in the parcel throws instead of building the
            // object.
            override fun createFromParcel(source: Parcel): PediatricStaticData = PediatricStaticData(
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<PediatricStaticData?> = arrayOfNulls(size)
        }
    }
}
