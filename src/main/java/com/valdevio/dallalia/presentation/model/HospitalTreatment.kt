/*
 * Holds a wait-count option, a waiting count and an average wait time, and makes them parcelable.
 * The enum is stored as its ordinal, and both sides keep a fixed order: int, int, double.
 */
package com.valdevio.dallalia.presentation.model

import item.ItemData

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.WaitCountOption

data class HospitalTreatment(
    val waitCountOption: WaitCountOption,
    val treatWaiting: Int,
    val avgWaitTime: Double
) : ItemData, Parcelable {

    /**
     * The first int indexes WaitCountOption.values(), so a stored ordinal of 2 yields the third
     * constant. The option is non-null, so no null marker is written or read.
     */
    constructor(source: Parcel) : this(
        WaitCountOption.values()[source.readInt()],
        source.readInt(),
        source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(waitCountOption.ordinal)
        dest.writeInt(treatWaiting)
        dest.writeDouble(avgWaitTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HospitalTreatment> =
            object : Parcelable.Creator<HospitalTreatment> {
                override fun createFromParcel(source: Parcel): HospitalTreatment =
                    HospitalTreatment(source)

                override fun newArray(size: Int): Array<HospitalTreatment?> =
                    arrayOfNulls(size)
            }
    }
}
