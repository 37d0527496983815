/*
 * Parcelable hospital item that carries address text, an optional map position and an optional
 * subway list, plus the inherited header fields. writeToParcel and CREATOR.createFromParcel share
 * one field order. Each nullable nested value is preceded by a 1/0 presence flag, and the subway
 * list is also preceded by its count. createTitleTxt chooses which address text to show.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.Location

data class HospitalLocation(val address: String?, val roadAddress: String?, val position: Location?,
                            val subways: List<Subway>?, var isHospital: Boolean,
                            override val groupType: String, override var title: String?,
                            override var subTitle: String?, override var littleTitle: String,
                            override var isExpanded: Boolean
)
    : AbsHospitalItem(), Parcelable {

    /**
     * Location and Subway objects are written inline through their own writeToParcel, so their
     * CREATORs must read exactly what they write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(roadAddress)
        position?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // For two subways the layout is 1, 2, then each Subway's fields; an empty list writes 1, 0
        // and reads back as an empty list, not null.
        subways?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.count())
            it.forEach { subway ->
                subway.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isHospital) 1 else 0)
        parcel.writeString(groupType)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(littleTitle)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prefers roadAddress, then address, and returns an empty string when both are null or empty;
     * for example, roadAddress "" and address "A" give "A".
     */
    fun createTitleTxt(): String? {
        return if (this.roadAddress.isNullOrEmpty().not()) roadAddress else if (this.address.isNullOrEmpty().not()) address else ""
    }

    companion object CREATOR : Parcelable.Creator<HospitalLocation> {
        override fun createFromParcel(parcel: Parcel): HospitalLocation {
            return HospitalLocation(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else {
                        // The count sets both the list's initial capacity and how many Subway
                        // records are read.
                        val size = parcel.readInt()
                        ArrayList<Subway>(size).apply {
                            repeat(size) { add(Subway.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HospitalLocation?> {
            return arrayOfNulls(size)
        }
    }

}
