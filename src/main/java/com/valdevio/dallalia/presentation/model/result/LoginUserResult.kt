/*
 * Carries a login response's nullable token, status and message, and implements Parcelable so it
 * can be written to and rebuilt from a Parcel.
 */
package com.valdevio.dallalia.presentation.model.result

import android.os.Parcel
import android.os.Parcelable

data class LoginUserResult (var token: String?=null,
                           var status: String?=null,
                           var message: String?=null): Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, so changing one order without
     * the other swaps values.
     */
    constructor(parcel: Parcel) : this() {
        token = parcel.readString()
        status = parcel.readString()
        message = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(status)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable framework can find it when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<LoginUserResult> {
        override fun createFromParcel(parcel: Parcel): LoginUserResult {
            return LoginUserResult(parcel)
        }

        override fun newArray(size: Int): Array<LoginUserResult?> {
            return arrayOfNulls(size)
        }
    }
}
