/*
 * Holds one equipment category as a code, a name and a count. It is Parcelable so
 * HospitalEquipmentInfo can embed it inline. The order of writes in writeToParcel must match the
 * order of constructor arguments in createFromParcel.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable
import item.ItemData

data class HospitalEquipmentItem(
    val categoryCode: String,
    val categoryName: String,
    val total: Int
) : ItemData, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryCode)
        dest.writeString(categoryName)
        dest.writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HospitalEquipmentItem> =
            object : Parcelable.Creator<HospitalEquipmentItem> {
                override fun createFromParcel(source: Parcel): HospitalEquipmentItem {
                    // Kotlin evaluates the arguments left to right, so the reads follow the write
                    // order. Both strings must be non-null, or the !! throws.
                    return HospitalEquipmentItem(
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<HospitalEquipmentItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
