/*
 * A latitude and longitude pair that can pass through an Android Parcel or through Java
 * serialization; the Parcel constructor and writeToParcel must agree on the order of the fields.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Position(
    val lat: Double,
    val lng: Double
): Parcelable, Serializable {
    /**
     * Reads lat first and lng second, which matches writeToParcel; if either side swaps the order,
     * the coordinates are exchanged without any error.
     */
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readDouble()
    )

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(lat)
        writeDouble(lng)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Position> = object : Parcelable.Creator<Position> {
            override fun createFromParcel(source: Parcel): Position = Position(source)
            override fun newArray(size: Int): Array<Position?> = arrayOfNulls(size)
        }
    }
}
