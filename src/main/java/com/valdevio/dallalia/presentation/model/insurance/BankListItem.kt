/*
 * Bank choice, name plus code, made Parcelable. writeToParcel writes name, code, then selection as
 * 1 or 0, and the parcel constructor reads them back in that order, so both must change together.
 */
package com.valdevio.dallalia.presentation.model.insurance

import android.os.Parcel
import android.os.Parcelable

data class BankListItem(
    val bank: String,
    val bankCode: String,
    var isSelected: Boolean = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bank)
        parcel.writeString(bankCode)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BankListItem> {
        override fun createFromParcel(parcel: Parcel): BankListItem {
            return BankListItem(parcel)
        }

        override fun newArray(size: Int): Array<BankListItem?> {
            return arrayOfNulls(size)
        }
    }
}
