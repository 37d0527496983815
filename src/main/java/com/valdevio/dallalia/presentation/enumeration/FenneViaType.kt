/*
 * Holds two constants, SSN and PAPER_PASSWORD, each with an Int digit of 7 or 6, and makes them
 * Parcelable by writing only the constant name.
 */
package com.valdevio.dallalia.presentation.enumeration

import android.os.Parcel
import android.os.Parcelable

enum class FenneViaType(
    val digit: Int
) : Parcelable {
    SSN(7),
    PAPER_PASSWORD(6);

    companion object CREATOR : Parcelable.Creator<FenneViaType> {
        override fun createFromParcel(parcel: Parcel): FenneViaType {
            // This reads back the name written by writeToParcel. A null string fails at the !!
            // check, and a renamed constant makes valueOf throw.
            return FenneViaType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FenneViaType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
