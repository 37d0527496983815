/*
 * Holds one hospital's parking details and builds a one-line parking summary from the availability
 * flag, the space count and the free flag. It also travels through Android Parcels. writeToParcel
 * writes all ten constructor fields in order, with booleans stored as 1 or 0 ints, and CREATOR
 * reads them back in the same order, so a field that is added or moved must change on both sides.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable

data class HospitalDetailParking(
    val isAvailable: Boolean = false,
    val parkingSpaces: Int = 0,
    val parkingFee: String?,
    val isFree: Boolean = false,
    val notice: String?,
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean
) : AbsHospitalItem(), Parcelable {

    /**
     * Picks one of three texts. When isAvailable is false it returns the fixed unavailable text.
     * When parkingSpaces is above zero, for example 12, the count goes into the first pattern.
     * When it is zero or negative, the pattern without a count is used. In both available cases
     * the fee label comes from isFree; parkingFee and notice are never read here.
     */
    fun getParkingTitle(): String {
        var title = ""

        if (isAvailable) {
            if (parkingSpaces > 0) {
                title = String.format(
                    "%d대 주차 가능(%s)",
                    parkingSpaces,
                    if (isFree) "무료" else "유료"
                )
            } else {
                title = String.format("주차 가능(%s)", if (isFree) "무료" else "유료")
            }
        } else {
            title = "주차 불가능"
        }

        return title
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the wire format that createFromParcel expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(parkingSpaces)
        parcel.writeString(parkingFee)
        parcel.writeInt(if (isFree) 1 else 0)
        parcel.writeString(notice)
        parcel.writeString(groupType)
        parcel.writeString(littleTitle)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    /**
     * groupType and littleTitle are read with !!, so a null at those slots throws
     * NullPointerException.
     */
    companion object CREATOR : Parcelable.Creator<HospitalDetailParking> {
        override fun createFromParcel(parcel: Parcel): HospitalDetailParking {
            return HospitalDetailParking(
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HospitalDetailParking?> {
            return arrayOfNulls(size)
        }
    }


}
