/*
 * Lets nine nullable strings travel through an Android Parcel. writeToParcel writes them in
 * constructor order and createFromParcel passes the reads back positionally to the constructor, so
 * both must keep the same order.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class UntactDto(
    val callId : String?,
    val hospitalId : String?,
    val channelId: String?,
    val receptionId : String?,
    val hospitalTitle : String?,
    val unitKey : String?,
    val unitTitle : String?,
    val pushId : String? = null,
    val receiveTime : String? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<UntactDto> {
        override fun createFromParcel(parcel: Parcel): UntactDto {
            return parcel.run {
                // All arguments are String?, so a reordered read would compile and silently swap
                // values, for example callId with hospitalId.
                UntactDto(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<UntactDto?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0

    /**
     * Null fields, such as the defaulted pushId and receiveTime, are still written, so the parcel
     * always holds nine strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(callId)
            writeString(hospitalId)
            writeString(channelId)
            writeString(receptionId)
            writeString(hospitalTitle)
            writeString(unitKey)
            writeString(unitTitle)
            writeString(pushId)
            writeString(receiveTime)
        }
    }

}
