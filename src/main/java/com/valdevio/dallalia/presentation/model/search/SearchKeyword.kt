/*
 * Search suggestion keyword that can pass between Android components as a Parcelable.
 * writeToParcel writes each field in a fixed order, and CREATOR rebuilds the object by reading
 * them back in that same order.
 */
package com.valdevio.dallalia.presentation.model.search

import android.os.Parcel
import android.os.Parcelable

data class SearchKeyword(
    val _id: String,
    val suggestionId: String,
    val title: String,
    val mainDescription: String,
    val subDescription: String,
    val startDate: String,
    val endDate: String,
    val placeholder: String,
    val active: Boolean,
    val isDelete: Boolean,
    val createdAt: String,
    val updatedAt: String,
    var type: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(suggestionId)
        parcel.writeString(title)
        parcel.writeString(mainDescription)
        parcel.writeString(subDescription)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(placeholder)
        // Booleans are written as ints, 1 for true and 0 for false; createFromParcel turns any
        // nonzero int back into true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (isDelete) 1 else 0)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        // type is the only field allowed to be null, so it is read back without the !! used for
        // the other strings.
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchKeyword> {
        override fun createFromParcel(parcel: Parcel): SearchKeyword {
            // Reads must follow the writeToParcel order exactly; a null read into any string slot
            // except the last throws at its !!.
            return SearchKeyword(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        /**
         * Returns size empty slots, so newArray(3) gives three nulls.
         */
        override fun newArray(size: Int): Array<SearchKeyword?> {
            return arrayOfNulls(size)
        }
    }
}
