/*
 * Carries a destination's title, coordinates and place type between Android components through
 * hand-written Parcelable code. writeToParcel and createFromParcel must handle the fields in the
 * same order: title, lat, lng, then type.
 */
package com.valdevio.dallalia.feature.map.navigation.payload

import android.os.Parcel
import android.os.Parcelable

data class FindRoadPayload(
    val title: String,
    val lat: Double,
    val lng: Double,
    val type: FindRoadType,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeParcelable(type, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FindRoadPayload> {
            // Reads the fields back in write order, and a null title or type throws a
            // NullPointerException through the !! operator.
            override fun createFromParcel(parcel: Parcel): FindRoadPayload {
                return FindRoadPayload(
                    title = parcel.readString()!!,
                    lat = parcel.readDouble(),
                    lng = parcel.readDouble(),
                    type = parcel.readParcelable(FindRoadPayload::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int): Array<FindRoadPayload?> = arrayOfNulls(size)
        }
    }
}
