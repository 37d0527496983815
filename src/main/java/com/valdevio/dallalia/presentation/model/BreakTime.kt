/*
 * Carries an optional start and end time string for a break and moves both through a Parcel, with
 * null allowed on either side.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class BreakTime(
    val startTime: String?,
    val endTime: String?
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    /**
     * Writes startTime before endTime, the order the Parcel constructor reads them back.
     */
    override fun writeToParcel(writeParcel: Parcel, flags: Int) = with(writeParcel) {
        writeString(startTime)
        writeString(endTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BreakTime> =
            object : Parcelable.Creator<BreakTime> {
                override fun createFromParcel(source: Parcel): BreakTime = BreakTime(source)
                override fun newArray(size: Int): Array<BreakTime?> = arrayOfNulls(size)
            }
    }
}
