/*
 * Carries a status and message pair as list item data that can also be written into and restored
 * from an Android Parcel.
 */
package com.valdevio.dallalia.presentation.model.result

import android.os.Parcel
import android.os.Parcelable

import item.ItemData

data class ResetPasswordResult(
    var status: String,
    var message: String
) : ItemData, Parcelable {

    /**
     * Reads both strings in the order writeToParcel writes them; a null read throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeString(status)
        parcel?.writeString(message)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Android finds this creator through the static CREATOR field when it unparcels the class.
     */
    companion object CREATOR : Parcelable.Creator<ResetPasswordResult> {
        override fun createFromParcel(parcel: Parcel): ResetPasswordResult = ResetPasswordResult(parcel)

        override fun newArray(size: Int): Array<ResetPasswordResult?> = arrayOfNulls(size)
    }
}
