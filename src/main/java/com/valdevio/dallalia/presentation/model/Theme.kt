/*
 * Describes a selectable theme. Gson maps the id from "_id" and the highlight flag from
 * "highlighting", and the whole theme can be flattened into a Parcel field by field. The nested
 * Creator must read the values in exactly the order writeToParcel writes them, so the two methods
 * must change together.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Theme(
    @SerializedName("_id") val id: String?,
    val index: Int,
    @SerializedName("highlighting") val isHighlighting: Boolean,
    val title: String,
    val image: Image?,
    val description: String?,
    override var isSelected: Boolean = false
) : RadioBtnListObject, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Theme> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(index)
        dest.writeInt((if (isHighlighting) 1 else 0))
        dest.writeString(title)
        // A leading 0/1 int marks whether image data follows, so the Creator can return null
        // without reading any image fields.
        if (image == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        dest.writeString(description)
        // Booleans are written as 1 or 0, and the Creator treats any nonzero value as true.
        dest.writeInt((if (isSelected) 1 else 0))
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<Theme> {
        override fun createFromParcel(parcel: Parcel): Theme = Theme(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(i: Int): Array<Theme?> = arrayOfNulls(i)
    }
}
