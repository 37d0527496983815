/*
 * Holds a latitude/longitude pair as a Parcelable and converts it to and from the shared-layer
 * location and position responses.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.location.LocationEntity

data class Location(var lat : Double, var lng : Double) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // Kotlin evaluates arguments left to right, so the first double read becomes lat,
            // matching writeToParcel's order.
            return Location(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}

fun LocationEntity.Response.locationSharedToPresentation()
        = Location(this.lat, this.lng)

/**
 * Arguments are passed longitude first, then latitude, while positionSharedToPresentation reads
 * the properties by name.
 */
fun Location.mapToSharedPosition() = PositionEntity.Response(this.lng, this.lat)

fun PositionEntity.Response.positionSharedToPresentation()
        = Location(this.lat, this.lng)
