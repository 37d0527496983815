/*
 * Groups a hospital's subject items into one expandable section and parcels it the way the room
 * group does: strings, flag, count, then each item. It can also cut the subjects into fixed-size
 * chunks. The chunks returned are subList views of categories, not copies.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable

data class HospitalSubjectsInfo(
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean,
    val categories: ArrayList<HospitalSubjectItem>
) : AbsHospitalItem(), Parcelable {
    private constructor(parcel: Parcel) : this(
        groupType = parcel.readString()!!,
        littleTitle = parcel.readString()!!,
        title = parcel.readString(),
        subTitle = parcel.readString(),
        isExpanded = parcel.readInt() != 0,
        categories = ArrayList<HospitalSubjectItem>().apply {
            // The count comes before the items, so zero gives an empty list.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(HospitalSubjectItem.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(groupType)
        out.writeString(littleTitle)
        out.writeString(title)
        out.writeString(subTitle)
        out.writeInt(if (isExpanded) 1 else 0)
        out.writeInt(categories.size)
        categories.forEach { it.writeToParcel(out, flags) }
    }

    // Splits the categories into consecutive chunks of at most num items
    fun categorySpliteWithNumber(num: Int): ArrayList<List<HospitalSubjectItem>> {
        var result = ArrayList<List<HospitalSubjectItem>>()
        val lastIndex = categories.lastIndex
        val step = num;
        // Zero or a negative num is rejected before any chunk is built.
        if (step <= 0) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }
        // This is the start index of the last chunk: with 7 items and num 3, the range 0..6 step 3
        // gives 0, 3, 6, so it is 6.
        val progressionLast = (0..lastIndex step step).last;
        // Empty categories make lastIndex -1, so this is -1 and an empty result is returned.
        if (progressionLast >= 0) {
            var index = 0
            while (true) {
                var firstListIndex = index;
                // This is an exclusive end, clipped to the size below; with 7 items and num 3 the
                // chunks are [0,3), [3,6) and [6,7).
                var lastListIndex = firstListIndex + step
                result.add(
                    categories.subList(
                        firstListIndex,
                        if (categories.size > lastListIndex) lastListIndex else categories.size
                    )
                )

                // Index moves up by num from 0, so it lands exactly on progressionLast after the
                // final chunk and the loop stops.
                if (index == progressionLast) {
                    break
                }
                index += step
            }
        }
        return result
    }

    companion object CREATOR : Parcelable.Creator<HospitalSubjectsInfo> {
        override fun createFromParcel(`in`: Parcel) = HospitalSubjectsInfo(`in`)
        override fun newArray(size: Int) = arrayOfNulls<HospitalSubjectsInfo>(size)
    }
}
