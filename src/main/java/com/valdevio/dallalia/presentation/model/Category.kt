/*
 * Holds a category parsed from JSON, with "_id" supplying the id, and carries it between Android
 * components as a Parcelable. writeToParcel and createFromParcel must agree on field order: three
 * strings, then three booleans stored as ints.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import item.ItemData

data class Category(
    @SerializedName("_id") val id: String,
    val fullName: String? = null,
    val name: String,
    val bookmark: Boolean = false,
    val receipt: Boolean = false,
    var isSelected: Boolean = false
) : AbsUpdateModel(), Parcelable, ItemData {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(fullName)
        dest.writeString(name)
        // Booleans are written as 1 or 0, and reading treats any non-zero int as true.
        dest.writeInt(if (bookmark) 1 else 0)
        dest.writeInt(if (receipt) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            // Reads in exactly the write order; id and name are forced non-null to match their
            // non-null declarations.
            return Category(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
