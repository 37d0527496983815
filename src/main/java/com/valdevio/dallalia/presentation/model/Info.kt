/*
 * Carries seven text fields and a list of PicFileName entries as a Parcelable, so the whole value
 * can be passed between Android components. writeToParcel writes the strings in a fixed order,
 * then the list count, then each entry. CREATOR.createFromParcel reads them back in that same
 * order, so the two methods must always change together.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class Info(val phgName: String,
                val proFormNm: String,
                val proFormDigest: String,
                val piDescription25: String,
                val description: String,
                val warning: String,
                val proImage: String,
                val picFileName: ArrayList<PicFileName>) : Parcelable  {

    /**
     * The write order here is the record layout, because createFromParcel reads values by
     * position; reordering, adding or removing a field here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phgName)
        parcel.writeString(proFormNm)
        parcel.writeString(proFormDigest)
        parcel.writeString(piDescription25)
        parcel.writeString(description)
        parcel.writeString(warning)
        parcel.writeString(proImage)
        // Size followed by each item, without per-item null markers
        parcel.writeInt(picFileName.size)
        for (name in picFileName) {
            name.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info {
            // The !! assertions depend on writeToParcel never writing null, which holds because
            // every field is a non-null String.
            val phgName = parcel.readString()!!
            val proFormNm = parcel.readString()!!
            val proFormDigest = parcel.readString()!!
            val piDescription25 = parcel.readString()!!
            val description = parcel.readString()!!
            val warning = parcel.readString()!!
            val proImage = parcel.readString()!!
            val size = parcel.readInt()
            // The capacity is preset to the written count; a negative count would make the
            // ArrayList constructor throw IllegalArgumentException.
            val picFileName = ArrayList<PicFileName>(size)
            var i = 0
            // The loop consumes exactly size entries, e.g. a count of 3 reads three PicFileName
            // records.
            while (i != size) {
                picFileName.add(PicFileName.CREATOR.createFromParcel(parcel))
                i++
            }
            return Info(phgName, proFormNm, proFormDigest, piDescription25, description, warning, proImage, picFileName)
        }

        override fun newArray(size: Int): Array<Info?> {
            return arrayOfNulls(size)
        }
    }
}
