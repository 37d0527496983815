/*
 * Represents one named bill group with a cost string and its bill items. It writes itself into a
 * Parcel as three strings followed by a count and each item, and createFromParcel reads the same
 * sequence.
 */
package com.valdevio.dallalia.presentation.model.hospital

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import item.ItemData

data class HospitalMedicalBillGroup(
    val groupId: String,
    val groupName: String,
    val groupCost: String,
    val medicalBill : ArrayList<HospitalMedicalBillItem> = arrayListOf()
) : Parcelable, ItemData {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupId)
        out.writeString(groupName)
        out.writeString(groupCost)

        out.writeInt(medicalBill.size)
        for(billItem in medicalBill) {
            billItem.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HospitalMedicalBillGroup> {
        override fun createFromParcel(parcel: Parcel): HospitalMedicalBillGroup {
            // All three strings are asserted non-null, matching the non-null properties that
            // writeToParcel stores.
            val groupId = parcel.readString()!!
            val groupName = parcel.readString()!!
            val groupCost = parcel.readString()!!

            val size = parcel.readInt()
            val items = ArrayList<HospitalMedicalBillItem>(size)
            for(index in 0 until size) {
                // Looks up the creator of HospitalMedicalBillItem through kotlinx.parcelize and
                // reads one item per counted entry, so it must consume exactly what
                // billItem.writeToParcel wrote.
                items.add(parcelableCreator<HospitalMedicalBillItem>().createFromParcel(parcel))
            }

            return HospitalMedicalBillGroup(groupId, groupName, groupCost, items)
        }

        override fun newArray(size: Int): Array<HospitalMedicalBillGroup?> {
            return arrayOfNulls(size)
        }

    }
}
