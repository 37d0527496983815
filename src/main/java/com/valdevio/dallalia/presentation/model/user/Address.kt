/*
 * Holds a postal address for the UI and writes it to a Parcel so it can pass between Android
 * components. writeToParcel and CREATOR must keep the same four-string order, and the two display
 * forms apply different emptiness rules.
 */
package com.valdevio.dallalia.presentation.model.user

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val base: String?,    //기본 주소+건물명화 도로명 주소
    val detail: String?,  //상세주소
    val zipCode: String?, //우편번호
    val bCode: String?    //법정동 코드
) : Parcelable {

    val value: String
        get() {
            // Needs base, zipCode and bCode, while detail may be missing, so Address("A", null,
            // "1", "2") gives "A  (1)" with two spaces.
            return if (base.isNullOrEmpty() || zipCode.isNullOrEmpty() || bCode.isNullOrEmpty()) "주소를 입력해주세요."
            else "${base} ${detail.orEmpty()} (${zipCode})"
        }

    fun isNotEmpty(): Boolean {
        // Unlike value, this requires detail but ignores bCode, so toString can be blank while
        // value still shows an address.
        return !(base.isNullOrEmpty() || detail.isNullOrEmpty() || zipCode.isNullOrEmpty())
    }

    override fun toString(): String {
        return if(isNotEmpty()) "$base $detail ($zipCode)"
        else ""
    }

    companion object {
        /**
         * All fields are blank, so value shows the prompt text and toString returns an empty
         * string.
         */
        fun empty() = Address("", "", "", "")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here must match the readString order in createFromParcel.
        parcel.writeString(base)
        parcel.writeString(detail)
        parcel.writeString(zipCode)
        parcel.writeString(bCode)
    }
}
