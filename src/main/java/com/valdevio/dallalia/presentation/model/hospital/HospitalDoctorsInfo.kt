/*
 * Holds a hospital's doctor group as an expandable list entry and carries it across Android Parcel
 * boundaries. Two text builders turn the counts into display strings. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order: the header strings, the expanded
 * flag, a presence marker and size for the doctor list, the list items themselves, then the three
 * counts. Each doctor is written inline by its own writeToParcel and read back through
 * HospitalDoctorItem.CREATOR.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable

data class HospitalDoctorsInfo(
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean,
    val doctors: ArrayList<HospitalDoctorItem>?,
    val doctorTotal: Int,
    val specialists: Int,
    val generalDoctors: Int
) : AbsHospitalItem(), Parcelable {

    /**
     * Uses doctorTotal alone, so this text does not depend on specialists or generalDoctors
     * summing to it.
     */
    fun createDescriptionTxt(): String = String.format("총 의사 %d명", doctorTotal)

    /**
     * Only non-zero counts appear. For example, specialists=3 and generalDoctors=5 gives "전문의 3명,
     * 일반의 5명", specialists=0 and generalDoctors=2 gives "일반의 2명", and both zero gives an empty
     * string.
     */
    fun createTitleTxt(): String {

        val result = StringBuilder()

        if (specialists > 0)
            result.append(String.format("전문의 %d명", specialists))

        if (generalDoctors > 0) {
            // The separator is added only after specialist text, so the result never starts with a
            // comma.
            if (result.isNotEmpty())
                result.append(", ")

            result.append(String.format("일반의 %d명", generalDoctors))
        }

        return "$result"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupType)
        dest.writeString(littleTitle)
        dest.writeString(title)
        dest.writeString(subTitle)
        // The flag is stored as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isExpanded) 1 else 0)

        // A leading 0 or 1 marker separates a null list from an empty one. An empty list is
        // written as 1 then size 0, and it comes back as an empty list, not null.
        if (doctors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)

            dest.writeInt(doctors.size)
            doctors.forEach {
                // Items are written straight into this parcel with no per-item length, so the
                // reader must consume exactly the fields each item wrote.
                it.writeToParcel(dest, flags)
            }
        }

        // The counts follow the list, so a mismatch in how items are read would shift these
        // values.
        dest.writeInt(doctorTotal)
        dest.writeInt(specialists)
        dest.writeInt(generalDoctors)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HospitalDoctorsInfo> =
            object : Parcelable.Creator<HospitalDoctorsInfo> {
                override fun createFromParcel(source: Parcel): HospitalDoctorsInfo {

                    // The !! throws NullPointerException if a null groupType or littleTitle was
                    // written, matching the non-null constructor parameters.
                    val groupType = source.readString()!!
                    val littleTitle = source.readString()!!
                    val title = source.readString()
                    val subTitle = source.readString()
                    val isExpanded = source.readInt() != 0

                    var doctors: ArrayList<HospitalDoctorItem>? = null
                    if (source.readInt() != 0) {
                        doctors = arrayListOf()

                        val size = source.readInt()
                        (0 until size).forEach { _ ->
                            val item = HospitalDoctorItem.CREATOR.createFromParcel(source)
                            doctors.add(item)
                        }
                    }

                    val doctorTotal = source.readInt()
                    val specialists = source.readInt()
                    val generalDoctors = source.readInt()

                    return HospitalDoctorsInfo(
                        groupType,
                        littleTitle,
                        title,
                        subTitle,
                        isExpanded,
                        doctors,
                        doctorTotal,
                        specialists,
                        generalDoctors
                    )
                }

                override fun newArray(size: Int): Array<HospitalDoctorsInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
