/*
 * Holds one vaccination schedule entry as an immutable value that Android can pass between
 * components through a Parcel. The Parcel constructor reads the fields back in the same order that
 * writeToParcel writes them, and the CREATOR companion lets the framework rebuild single instances
 * and arrays.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting

import android.os.Parcel
import android.os.Parcelable

data class VaccinateInfo(
    val scheduleId: String? = null,
    val familyMemberId: String? = null,
    val childBirthday: String? = null, // 소아 생년월일
    val title: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val startMonth: Int = 0,
    val endMonth: Int = 0,
    val classification: String? = null,
    val kind: String? = null,
    val caution: String? = null,
    val state: String? = null,
    val vaccinationCheckedDate: String? = null,
    val vaccinationDetailId: String? = null
) : Parcelable {
    /**
     * Reads strictly in writeToParcel's order. The two Ints sit at positions seven and eight, so
     * inserting or reordering a field on only one side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scheduleId)
        parcel.writeString(familyMemberId)
        parcel.writeString(childBirthday)
        parcel.writeString(title)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        // writeInt stores the month fields without a null marker, so startMonth and endMonth come
        // back as 0 when they were never set.
        parcel.writeInt(startMonth)
        parcel.writeInt(endMonth)
        parcel.writeString(classification)
        parcel.writeString(kind)
        parcel.writeString(caution)
        parcel.writeString(state)
        parcel.writeString(vaccinationCheckedDate)
        parcel.writeString(vaccinationDetailId)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that the
     * Parcelable framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<VaccinateInfo> {
        override fun createFromParcel(parcel: Parcel): VaccinateInfo {
            return VaccinateInfo(parcel)
        }

        /**
         * The framework fills the null slots of this array itself.
         */
        override fun newArray(size: Int): Array<VaccinateInfo?> {
            return arrayOfNulls(size)
        }
    }

}
