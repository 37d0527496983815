/*
 * Defines two singleton address kinds that carry no data of their own. writeParcelable stores the
 * subtype's class name, and each writeToParcel adds a placeholder int. Each CREATOR reads that int
 * and returns the existing object, so identity comparisons still hold after unparceling.
 */
package com.valdevio.dallalia.presentation.model.address

import android.os.Parcel
import android.os.Parcelable

/**
 * 주소 유형 (집, 기타)
 */
sealed class InputAddressType : Parcelable {
    object Home : InputAddressType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Home> =
            object : Parcelable.Creator<Home> {
                override fun createFromParcel(input: Parcel): Home {
                    // Consumes the placeholder so that later reads, such as zipCode in
                    // InputAddressBundle, start at the right position.
                    input.readInt()
                    return Home
                }

                override fun newArray(size: Int): Array<Home?> = arrayOfNulls(size)
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(output: Parcel, flags: Int) {
            // The value 1 is read and discarded, so only its presence matters.
            output.writeInt(1)
        }
    }

    object Others : InputAddressType() {
        @JvmField
        val CREATOR: Parcelable.Creator<Others> =
            object : Parcelable.Creator<Others> {
                override fun createFromParcel(input: Parcel): Others {
                    input.readInt()
                    return Others
                }

                override fun newArray(size: Int): Array<Others?> = arrayOfNulls(size)
            }

        override fun describeContents(): Int = 0

        override fun writeToParcel(output: Parcel, flags: Int) {
            output.writeInt(1)
        }
    }
}
