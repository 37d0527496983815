/*
 * Carries four payment-dialog fields between Android components through a hand-written Parcelable.
 * writeToParcel emits the fields in declaration order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.valdevio.dallalia.presentation.app.card_management.list.entity

import android.os.Parcel
import android.os.Parcelable

data class ChangePaymentInfo(
    val isShowPaymentDialog: Boolean,
    val isReceipt : Boolean,
    val receptionId : String,
    val isUser: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        out.writeInt(if (isShowPaymentDialog) 1 else 0)
        out.writeInt(if (isReceipt) 1 else 0)
        out.writeString(receptionId)
        out.writeInt(if (isUser) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChangePaymentInfo> = object : Parcelable.Creator<ChangePaymentInfo> {
            override fun createFromParcel(parcel: Parcel) = ChangePaymentInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ChangePaymentInfo>(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        isShowPaymentDialog = parcel.readInt() != 0,
        isReceipt = parcel.readInt() != 0,
        receptionId = parcel.readString()!!,
        isUser = parcel.readInt() != 0,
    )
}
