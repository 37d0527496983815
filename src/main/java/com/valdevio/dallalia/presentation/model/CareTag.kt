/*
 * Holds a tag's id, name, image and two optional link strings; @SerializedName maps id to the JSON
 * key _id for Gson, and the fields are parceled in a fixed order.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CareTag(
    @SerializedName("_id")
    val id: String,
    val name: String,
    val image: Image,
    val linkedCollection: String?,
    val linkedContentsTag: String?
) : ItemData, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            image.writeToParcel(this, flags)
            writeString(linkedCollection)
            writeString(linkedContentsTag)
        }
    }

    /**
     * Named CREATOR so the companion is exposed as the static CREATOR field Parcelable requires;
     * fields are read in the exact order writeToParcel writes them, with the Image read inline
     * between name and linkedCollection.
     */
    companion object CREATOR : Parcelable.Creator<CareTag> {
        override fun createFromParcel(parcel: Parcel): CareTag {
            // The !! throws if id or name was written as null.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val image = Image.CREATOR.createFromParcel(parcel)
            val linkedCollection = parcel.readString()
            val linkedContentsTag = parcel.readString()

            return CareTag(id, name, image, linkedCollection, linkedContentsTag)
        }

        override fun newArray(size: Int): Array<CareTag?> {
            return arrayOfNulls(size)
        }
    }
}
