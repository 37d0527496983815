/*
 * Holds a title and a description that can be passed through a Parcel.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import ja.ItemData

data class Guide(
    val title: String,
    val description: String
) : ItemData, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Guide> {
        /**
         * Reads the two strings in the order writeToParcel wrote them, title first. The !! throws
         * if either string is null.
         */
        override fun createFromParcel(`in`: Parcel): Guide {
            return Guide(`in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<Guide?> {
            return arrayOfNulls(size)
        }
    }
}
