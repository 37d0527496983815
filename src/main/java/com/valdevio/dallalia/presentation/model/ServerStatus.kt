/*
 * Holds a server status report with a title, description and error-detail URL, and parcels its
 * four strings by hand so it can travel in a Parcel.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class ServerStatus(
     val status: String,
     val title: String,
     val description: String,
     val errorDetailUrl: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order is status, title, description, errorDetailUrl, and createFromParcel reads in
     * that same order, so changing one side alone would swap fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(status)
            writeString(title)
            writeString(description)
            writeString(errorDetailUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServerStatus> = object : Parcelable.Creator<ServerStatus> {

            // Each !! throws if the Parcel holds null at that position, so no ServerStatus is
            // created with a missing field.
            override fun createFromParcel(parcel: Parcel) = ServerStatus(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ServerStatus>(size)
        }
    }
}
