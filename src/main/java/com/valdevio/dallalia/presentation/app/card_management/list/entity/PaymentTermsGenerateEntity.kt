/*
 * Holds nine string fields for a payment-terms request, implements ItemData, and moves between
 * Android components through a hand-written Parcelable that writes and reads the fields in one
 * fixed order.
 */
package com.valdevio.dallalia.presentation.app.card_management.list.entity

import android.os.Parcel
import android.os.Parcelable
import item.ItemData

data class PaymentTermsGenerateEntity(
    val TR_ID : String,
    val TRANS_DT : String,
    val MID : String,
    val PARTNER_CODE : String,
    val METHOD : String,
    val RESULT_PAGE : String,
    val TYPE : String,
    val SIGN : String,
    val NICE_WEBVIEW_URL : String,
): ItemData,Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each field is written as a string in declaration order, and the Parcel constructor must
        // read them in exactly this order. Parcel stores no field names, so swapping two lines
        // would silently exchange their values.
        out.writeString(TR_ID)
        out.writeString(TRANS_DT)
        out.writeString(MID)
        out.writeString(PARTNER_CODE)
        out.writeString(METHOD)
        out.writeString(RESULT_PAGE)
        out.writeString(TYPE)
        out.writeString(SIGN)
        out.writeString(NICE_WEBVIEW_URL)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentTermsGenerateEntity> = object : Parcelable.Creator<PaymentTermsGenerateEntity> {
            override fun createFromParcel(parcel: Parcel) = PaymentTermsGenerateEntity(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PaymentTermsGenerateEntity>(size)
        }
    }

    /**
     * Each read asserts non-null with !!, so a null string in the parcel throws
     * NullPointerException instead of building an entity.
     */
    private constructor(parcel: Parcel) : this(
        TR_ID = parcel.readString()!!,
        TRANS_DT = parcel.readString()!!,
        MID = parcel.readString()!!,
        PARTNER_CODE = parcel.readString()!!,
        METHOD = parcel.readString()!!,
        RESULT_PAGE = parcel.readString()!!,
        TYPE = parcel.readString()!!,
        SIGN = parcel.readString()!!,
        NICE_WEBVIEW_URL = parcel.readString()!!
    )
}
