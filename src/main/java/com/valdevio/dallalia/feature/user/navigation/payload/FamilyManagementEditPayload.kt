/*
 * Flattens a member record and its nested address into an Android Parcel and rebuilds it in the
 * same order. writeToParcel writes the fields one after another and hands the address to
 * Address.writeToParcel. CREATOR reads them back in exactly that sequence, so any field added,
 * removed or reordered must change both sides together.
 */
package com.valdevio.dallalia.feature.user.navigation.payload

import android.os.Parcel
import android.os.Parcelable

data class FamilyManagementEditPayload(
    val id: String,
    val name: String,
    val profileUrl: String,
    val isUser: Boolean,
    val birthDate: String,
    val gender: String,
    val address: Address,
    val nationalInfo: Int,
    val qrMessage: String,
    val familyType: String,
) : Parcelable {
    data class Address(
        val base: String,
        val detail: String,
        val zipCode: String,
        val bCode: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * No length or marker is written, so the outer reader must call createFromParcel at
         * exactly the point where these four strings begin.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(base)
            dest.writeString(detail)
            dest.writeString(zipCode)
            dest.writeString(bCode)
        }

        companion object CREATOR : Parcelable.Creator<Address> {
            /**
             * The !! calls rely on writeToParcel having written four non-null strings; a parcel
             * laid out any other way throws a NullPointerException here.
             */
            override fun createFromParcel(parcel: Parcel) = Address(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(profileUrl)
        // The flag is stored as 1 or 0 and read back as readInt() != 0, so true writes 1 and any
        // nonzero value reads as true.
        dest.writeInt(if (isUser) 1 else 0)
        dest.writeString(birthDate)
        dest.writeString(gender)
        // The address is written inline, not as a separate Parcelable, so the reader calls
        // Address.createFromParcel at the matching seventh position.
        address.writeToParcel(dest, flags)
        dest.writeInt(nationalInfo)
        dest.writeString(qrMessage)
        dest.writeString(familyType)
    }

    companion object CREATOR : Parcelable.Creator<FamilyManagementEditPayload> {
        override fun createFromParcel(parcel: Parcel) = FamilyManagementEditPayload(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            Address.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<FamilyManagementEditPayload?> = arrayOfNulls(size)
    }
}
