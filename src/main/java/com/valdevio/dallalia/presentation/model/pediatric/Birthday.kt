/*
 * Holds the birthday payload of a pediatric feed entry, filled by Gson from JSON whose "_id" key
 * maps to id. It is parcelled field by field in a fixed order, and the creator reads the fields
 * back in that same order.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.Image
import com.google.gson.annotations.SerializedName

data class Birthday constructor(
    @SerializedName("_id")
    val id: String? = null,
    val birthDate: String? = null,
    var birthNumber: String? = null,
    var mainImage: Image? = null,
    val familyMemberName: String? = null,
    val userName: String? = null
) : AbsPediatric() {

    /**
     * Does not call the base writer, so the base class's marker int is not part of this layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(birthDate)
        out.writeString(birthNumber)
        // A 0 or 1 flag comes before the optional image so the reader knows whether image data
        // follows.
        if (mainImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mainImage!!.writeToParcel(out, flags)
        }
        out.writeString(familyMemberName)
        out.writeString(userName)
    }

    companion object CREATOR : Parcelable.Creator<Birthday> {
        override fun createFromParcel(parcel: Parcel): Birthday {
            // Arguments are read in the exact order writeToParcel wrote them; the int flag decides
            // whether Image's creator reads the image data or null is used.
            return Birthday(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Birthday?> {
            return arrayOfNulls(size)
        }
    }
}
