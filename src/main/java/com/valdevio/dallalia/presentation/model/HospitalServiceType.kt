/*
 * Pairs an optional service type with an optional image and makes the pair parcelable. The service
 * type travels as its enum ordinal and the image as a nested parcelable, and the Parcel
 * constructor reads them back in the order writeToParcel wrote them.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.ServiceType

data class HospitalServiceType(
    val type: ServiceType?,
    val image: Image?
) : ItemData, Parcelable {

    // The service type is stored as its ordinal, or null when absent
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader)?.let { ServiceType.values()[it as Int] },
        source.readParcelable<Image>(Image::class.java.classLoader)
    )

    override fun describeContents() = 0

    /**
     * writeValue boxes the ordinal, so a null type round-trips as null. The fields must keep the
     * same order as the reads in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(type?.ordinal)
        dest.writeParcelable(image, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HospitalServiceType> =
            object : Parcelable.Creator<HospitalServiceType> {
                override fun createFromParcel(source: Parcel): HospitalServiceType =
                    HospitalServiceType(source)

                override fun newArray(size: Int): Array<HospitalServiceType?> =
                    arrayOfNulls(size)
            }
    }
}
