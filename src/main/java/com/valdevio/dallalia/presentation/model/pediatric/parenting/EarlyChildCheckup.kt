/*
 * Holds one early-childhood checkup entry (schedule, exam, reservation and completion fields) and
 * lets Android pass it between components as a Parcel. writeToParcel writes the fields in a fixed
 * order, and the secondary constructor, called from CREATOR.createFromParcel, reads them back in
 * that same order. Adding, removing or reordering a field means changing both lists the same way.
 */
package com.valdevio.dallalia.presentation.model.pediatric.parenting

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.Image

data class EarlyChildCheckup(
    val scheduleId: String? = null,
    val familyMemberId: String? = null,
    val childBirthday: String? = null,
    val examinationDetailId: String? = null,
    val receptionId: String? = null,
    val title: String? = null,
    val number: Int? = null,
    val description: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val startMonth: Int? = null,
    val endMonth: Int? = null,
    val startDay: Int? = null,
    val endDay: Int? = null,
    val type: String? = null,
    val state: String? = null,
    val memo: String? = null,
    val examinationImage: Image? = null,
    val reservationDate: String? = null,
    val hospitalTitle: String? = null,
    val unitTitle: String? = null,
    val completeDate: String? = null,
    val active: Boolean = false
) : Parcelable {
    // Parcelable을 위한 생성자
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Image::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() == 1
    )

    // 객체를 Parcel에 저장
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each write here lines up one-to-one with a read in the Parcel constructor above, so the
        // two lists must stay in step.
        parcel.writeString(scheduleId)
        parcel.writeString(familyMemberId)
        parcel.writeString(childBirthday)
        parcel.writeString(examinationDetailId)
        parcel.writeString(receptionId)
        parcel.writeString(title)
        // A null Int is written as 0 and read back with readInt, so it comes back as 0, not null.
        // The same holds for the four month and day fields.
        parcel.writeInt(number ?: 0)
        parcel.writeString(description)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeInt(startMonth ?: 0)
        parcel.writeInt(endMonth ?: 0)
        parcel.writeInt(startDay ?: 0)
        parcel.writeInt(endDay ?: 0)
        parcel.writeString(type)
        parcel.writeString(state)
        parcel.writeString(memo)
        // The image is read back using Image's class loader, so Image must itself be Parcelable.
        parcel.writeParcelable(examinationImage, 0)
        parcel.writeString(reservationDate)
        parcel.writeString(hospitalTitle)
        parcel.writeString(unitTitle)
        parcel.writeString(completeDate)
        // The Boolean is stored as 1 or 0, and the constructor turns it back with == 1.
        parcel.writeInt(if (active) 1 else 0)
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    // CREATOR 객체는 Parcelable.Creator를 구현
    companion object CREATOR : Parcelable.Creator<EarlyChildCheckup> {
        /**
         * Rebuilds the object through the Parcel constructor, which reads the fields in write
         * order.
         */
        override fun createFromParcel(parcel: Parcel): EarlyChildCheckup {
            return EarlyChildCheckup(parcel)
        }

        /**
         * Returns an array filled with nulls, which Parcel fills in when it reads an array of
         * these objects.
         */
        override fun newArray(size: Int): Array<EarlyChildCheckup?> {
            return arrayOfNulls(size)
        }
    }
}
