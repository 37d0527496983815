/*
 * Carries a hospital's id, title, hospitalTel and address as a Parcelable so they can travel in a
 * Bundle. writeToParcel and CREATOR must keep the same field order: id, title, tel, address.
 */
package com.valdevio.dallalia.feature.hospital.detail.dialog

import android.os.Parcel
import android.os.Parcelable

data class ServiceWantPayload(
    val hospitalId: String,
    val hospitalTitle: String,
    val hospitalTel: String,
    val hospitalAddress: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceWantPayload> =
            object : Parcelable.Creator<ServiceWantPayload> {
                // Reads the four strings in the order they were written. Swapping two lines would
                // silently swap values, since all fields are Strings, and a null string throws
                // through !!.
                override fun createFromParcel(parcel: Parcel): ServiceWantPayload =
                    ServiceWantPayload(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<ServiceWantPayload?> = arrayOfNulls(size)
            }
    }

    /**
     * Each field goes through writeString, which accepts null, while the reading side rejects it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hospitalId)
        parcel.writeString(hospitalTitle)
        parcel.writeString(hospitalTel)
        parcel.writeString(hospitalAddress)
    }

    override fun describeContents(): Int = 0
}
