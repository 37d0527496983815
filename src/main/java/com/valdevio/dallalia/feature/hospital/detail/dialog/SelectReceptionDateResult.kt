/*
 * Carries the user's pick from the reception-date sheet as one of two Parcelable cases, Today or
 * OtherDay, each with the hospital id and title. SelectReceptionDialog puts one into its fragment
 * result bundle, and a receiver can tell the choice by its subtype.
 */
package com.valdevio.dallalia.feature.hospital.detail.dialog

import android.os.Parcel
import android.os.Parcelable

/**
 * Both properties are open because each data class subtype redeclares them as its own constructor
 * vals, which must override them.
 */
sealed class SelectReceptionDateResult(
    open val hospitalId: String,
    open val hospitalTitle: String
) : Parcelable {
    data class Today(
        override val hospitalId: String,
        override val hospitalTitle: String
    ) : SelectReceptionDateResult(hospitalId, hospitalTitle) {
        /**
         * The order is id, then title, and createFromParcel reads them back in exactly that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hospitalId)
            parcel.writeString(hospitalTitle)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Today> {
                // A null string in the parcel makes !! throw NullPointerException instead of
                // building a partial Today.
                override fun createFromParcel(parcel: Parcel): Today =
                    Today(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<Today?> = arrayOfNulls(size)
            }
        }
    }

    data class OtherDay(
        override val hospitalId: String,
        override val hospitalTitle: String
    ) : SelectReceptionDateResult(hospitalId, hospitalTitle) {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(hospitalId)
            parcel.writeString(hospitalTitle)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OtherDay> {
                // The same order and null rule as Today apply here.
                override fun createFromParcel(parcel: Parcel): OtherDay =
                    OtherDay(parcel.readString()!!, parcel.readString()!!)

                override fun newArray(size: Int): Array<OtherDay?> = arrayOfNulls(size)
            }
        }
    }
}
