/*
 * Wraps a single word so it can pass through a Parcel, writing and reading its one string by hand.
 */
package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class SensitiveWord (val word : String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(word)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SensitiveWord> = object : Parcelable.Creator<SensitiveWord> {

            // Reads back the string written by writeToParcel; a null read throws at the !! rather
            // than building a word.
            override fun createFromParcel(parcel: Parcel) = SensitiveWord(
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SensitiveWord>(size)
        }
    }
}
