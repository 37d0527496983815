/*
 * Holds a memorial entry that Gson fills from JSON, with the "_id" key mapped to id, and that
 * Android can pass between components as a Parcelable. writeToParcel and CREATOR must handle the
 * six fields in the same order, and the optional image is preceded by an int flag so the reader
 * knows whether an Image follows.
 */
package com.valdevio.dallalia.presentation.model.pediatric

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.Image
import com.google.gson.annotations.SerializedName

data class Memorial(
    @SerializedName("_id")
    val id: String? = null,
    val birthDate: String? = null,
    var memorialNumber: String? = null,
    var mainImage: Image? = null,
    val familyMemberName: String? = null,
    val userName: String? = null,
) : AbsPediatric() {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(birthDate)
        writeString(memorialNumber)
        // A leading 0 marks a missing main image, 1 a following one
        mainImage.also {
            if(it == null)
                writeInt(0)
            else {
                writeInt(1)
                it?.writeToParcel(this, flags)
            }
        }
        writeString(familyMemberName)
        writeString(userName)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Memorial> {
            // Fields are read in exactly the order writeToParcel wrote them. A flag of 0 gives a
            // null image, and any other value reads an Image from the same parcel.
            override fun createFromParcel(source: Parcel): Memorial = Memorial(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt().let { if(it == 0) null else Image.CREATOR.createFromParcel(source) },
                source.readString(),
                source.readString()
            )
            override fun newArray(size: Int): Array<Memorial?> = arrayOfNulls(size)
        }
    }
}
