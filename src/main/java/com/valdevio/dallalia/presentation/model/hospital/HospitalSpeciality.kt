/*
 * Describes one medical speciality with an optional image and passes it through an Android Parcel.
 * A 0 or 1 marker goes before the image, so the reader knows whether image data follows. Reader
 * and writer must keep the same order: id, title, marker, image, then description.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.model.Image

data class HospitalSpeciality(
    val id: String,
    val title: String,
    val image: Image?,
    val description: String
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        title = parcel.readString()!!,
        image = if (parcel.readInt() == 0) {
            null
        } else {
            Image.CREATOR.createFromParcel(parcel)
        },
        description = parcel.readString()!!
    )

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        out.writeString(description);
    }

    companion object CREATOR : Parcelable.Creator<HospitalSpeciality> {
        override fun createFromParcel(`in`: Parcel) = HospitalSpeciality(`in`)
        override fun newArray(size: Int) = arrayOfNulls<HospitalSpeciality>(size)
    }
}
