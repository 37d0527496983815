/*
 * Holds a hospital's equipment group for an expandable list and passes it through a Parcel. Unlike
 * the doctor group, the list is non-null and has no presence marker. The parcel holds the header
 * strings, the expanded flag, the size, then each HospitalEquipmentItem written inline.
 * createFromParcel reads these back in that same order.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable

data class HospitalEquipmentInfo(
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean,
    val medicalEquipments: ArrayList<HospitalEquipmentItem>
) : AbsHospitalItem(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupType)
        dest.writeString(littleTitle)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeInt(if (isExpanded) 1 else 0)

        // The size prefix tells the reader how many items to decode. An empty list writes 0 and
        // reads back as an empty list.
        dest.writeInt(medicalEquipments.size)
        medicalEquipments.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HospitalEquipmentInfo> =
            object : Parcelable.Creator<HospitalEquipmentInfo> {
                override fun createFromParcel(source: Parcel): HospitalEquipmentInfo {

                    // These values stay nullable until the constructor call, where the !! throws
                    // if groupType or littleTitle was null.
                    val groupType = source.readString()
                    val littleTitle = source.readString()
                    val title = source.readString()
                    val subTitle = source.readString()
                    val isExpanded = source.readInt() != 0

                    val size = source.readInt()
                    val array = arrayListOf<HospitalEquipmentItem>()
                    (0 until size).forEach { _ ->
                        val item = HospitalEquipmentItem.CREATOR.createFromParcel(source)
                        array.add(item)
                    }

                    return HospitalEquipmentInfo(
                        groupType!!,
                        littleTitle!!,
                        title,
                        subTitle,
                        isExpanded,
                        array
                    )
                }

                override fun newArray(size: Int): Array<HospitalEquipmentInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
