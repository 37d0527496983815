/*
 * Lets an entered address be passed as a Parcelable: writeToParcel flattens the address type and
 * four strings, and CREATOR rebuilds an equal instance by reading them back in the same order.
 */
package com.valdevio.dallalia.presentation.model.address

import android.os.Parcel
import android.os.Parcelable

/**
 * 주소 유형, 우편번호, 도로명·지번 주소를 담는 파라미터
 */
data class InputAddressBundle(
    val type: InputAddressType,
    val zipCode: String,
    val fullRoadAddress: String,
    val jibunAddress: String,
    val bCode: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputAddressBundle> =
            object : Parcelable.Creator<InputAddressBundle> {
                // Reads must follow the write order exactly (type, zipCode, fullRoadAddress,
                // jibunAddress, bCode). Reordering either side without the other silently swaps
                // strings.
                override fun createFromParcel(input: Parcel) =
                    InputAddressBundle(
                        input.readParcelable<InputAddressType>(InputAddressBundle::class.java.classLoader)!!,
                        input.readString()!!,
                        input.readString()!!,
                        input.readString()!!,
                        input.readString()!!
                    )

                override fun newArray(size: Int): Array<InputAddressBundle?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(output: Parcel, flags: Int) {
        // writeParcelable records the subtype's class name, which lets readParcelable pick the
        // Home or Others CREATOR.
        output.writeParcelable(type, flags)
        output.writeString(zipCode)
        output.writeString(fullRoadAddress)
        output.writeString(jibunAddress)
        output.writeString(bCode)
    }
}
