/*
 * Holds a hospital screen section of medical bills grouped into HospitalMedicalBillGroup entries
 * and carries it through a Parcel. writeToParcel writes the five header fields, then a group
 * count, then each group in turn. CREATOR reads them back in the same order, so any change to one
 * method must be made to the other.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable

data class HospitalMedicalBill(
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean,
    val items: ArrayList<HospitalMedicalBillGroup>
) : Parcelable, AbsHospitalItem() {
    /**
     * Returns an empty string when no bills exist; otherwise it puts totalCount into the format,
     * so groups holding 2 and 3 bills give a title with 5.
     */
    fun createTitle(): String {
        return if(totalCount > 0) {
            String.format("총 진료비 정보 %d개", totalCount)
        } else {
            ""
        }
    }

    /**
     * Counts bills, not groups, and is recomputed on each read by summing the medicalBill sizes.
     */
    private val totalCount: Int
        get() {
            var count = 0
            items.forEach { item ->
                count += item.medicalBill.size
            }
            return count
        }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupType)
        out.writeString(littleTitle)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeInt(if(isExpanded) 1 else 0)

        // This count prefix tells createFromParcel how many groups to read.
        out.writeInt(items.size)
        for(item in items) {
            item.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HospitalMedicalBill> {
        override fun createFromParcel(parcel: Parcel): HospitalMedicalBill {
            val groupType = parcel.readString()!!
            val littleTitle = parcel.readString()!!
            val title = parcel.readString()
            val subTitle = parcel.readString()
            val isExpanded = parcel.readInt() != 0

            val size = parcel.readInt()
            val items = ArrayList<HospitalMedicalBillGroup>(size)
            for(index in 0 until size) {
                items.add(HospitalMedicalBillGroup.createFromParcel(parcel))
            }

            return HospitalMedicalBill(groupType,
                littleTitle,
                title, subTitle, isExpanded, items)
        }

        override fun newArray(size: Int): Array<HospitalMedicalBill?> {
            return arrayOfNulls(size)
        }

    }
}
