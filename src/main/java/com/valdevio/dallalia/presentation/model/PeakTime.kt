/*
 * Parcelable holder for one nullable string, written to and read from a Parcel as a single string
 * through CREATOR and the Parcel constructor.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

class PeakTime(
    val afterEnableTime : String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * readString can return null, which matches the nullable afterEnableTime written by
     * writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.afterEnableTime)
    }

    companion object{
        @JvmField
        val CREATOR : Parcelable.Creator<PeakTime> = object : Parcelable.Creator<PeakTime>{
            override fun createFromParcel(source: Parcel): PeakTime {
                return PeakTime(source)
            }

            override fun newArray(size: Int): Array<PeakTime?> {
                return arrayOfNulls(size)
            }
        }
    }
}
