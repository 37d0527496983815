/*
 * Carries a picked address through a Parcel: a zip code, two address strings, a code and an
 * optional nested Parcelable. writeToParcel and the creator use the same field order. The nested
 * value goes through writeParcelable so its own class can be restored. equals, hashCode and
 * toString are hand-written over all five fields.
 */
package com.valdevio.dallalia.feature.user.navigation.payload

import android.os.Parcel
import android.os.Parcelable

class InputAddressResult(
    val addressWebType: Parcelable?,
    val zipCode: String,
    val fullRoadAddress: String,
    val jibunAddress: String,
    val bCode: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputAddressResult) return false
        // The nested value is compared with its own equals, so equality depends on how that class
        // defines it.
        if (addressWebType != other.addressWebType) return false
        if (zipCode != other.zipCode) return false
        if (fullRoadAddress != other.fullRoadAddress) return false
        if (jibunAddress != other.jibunAddress) return false
        if (bCode != other.bCode) return false

        return true
    }

    override fun hashCode(): Int {
        // A null addressWebType contributes 0, then each string folds in as 31 * result + hash,
        // matching the fields equals checks.
        var result = addressWebType?.hashCode() ?: 0
        result = 31 * result + zipCode.hashCode()
        result = 31 * result + fullRoadAddress.hashCode()
        result = 31 * result + jibunAddress.hashCode()
        result = 31 * result + bCode.hashCode()
        return result
    }

    override fun toString(): String = "InputAddressResult(addressWebType=$addressWebType, zipCode=$zipCode, fullRoadAddress=$fullRoadAddress, jibunAddress=$jibunAddress, bCode=$bCode)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores the value's class name along with it and accepts null, which lets
        // this field stay nullable.
        dest.writeParcelable(addressWebType, flags)
        dest.writeString(zipCode)
        dest.writeString(fullRoadAddress)
        dest.writeString(jibunAddress)
        dest.writeString(bCode)
    }

    class InputAddressResultCreator : Parcelable.Creator<InputAddressResult> {
        /**
         * This class's class loader resolves the nested Parcelable's class, so that class must be
         * loadable through it; the four strings use !! because writeToParcel writes only non-null
         * ones.
         */
        override fun createFromParcel(parcel: Parcel) =
            InputAddressResult(parcel.readParcelable<Parcelable>(InputAddressResult::class.java.classLoader), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<InputAddressResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputAddressResult> = InputAddressResultCreator()
    }
}
