/*
 * Holds one doctor's id, name, gender, short history lines and optional image, and passes them
 * through Android Parcels. writeToParcel and CREATOR must keep the same field order. An int marker
 * of 1 or 0 tells the reader whether Image data follows.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.Image
import adapter.ItemData

data class HospitalDoctorItem (
    val _id: String,
    val name: String,
    val gender: String?,
    val briefHistory: ArrayList<String>?,
    val image: Image?
): ItemData, Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(name)
        parcel.writeString(gender)
        parcel.writeStringList(briefHistory)
        // Without this marker, createFromParcel could not tell a null image from the start of
        // image data.
        if(image == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<HospitalDoctorItem> {
        override fun createFromParcel(parcel: Parcel): HospitalDoctorItem {
            // _id and name are read with !!, so a null at those slots throws NullPointerException.
            return HospitalDoctorItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList(),
                if(parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HospitalDoctorItem?> {
            return arrayOfNulls(size)
        }
    }
}
