/*
 * Carries an optional title, a required url and a WebType through a Parcel; type defaults to
 * NORMAL with an empty Bundle.
 */
package com.valdevio.dallalia.feature.core_web.navigation

import android.os.Parcel
import android.os.Parcelable

data class InternalWebPayload(val title: String?, val url: String, val type: WebType = WebType.NORMAL()) :
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeParcelable(type, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InternalWebPayload> {
        override fun createFromParcel(parcel: Parcel): InternalWebPayload {
            // Reads in write order; url was written non-null, and readParcelable finds the
            // concrete WebType's CREATOR by the class name writeParcelable stored.
            return InternalWebPayload(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(InternalWebPayload::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<InternalWebPayload?> {
            return arrayOfNulls(size)
        }
    }
}
