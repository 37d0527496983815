package com.valdevio.dallalia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * A pharmacy as the lists, the map and the pharmacy detail show it. The server sends the phone
 * number as telReal and the opening hours as schedule, one entry per weekday from Monday.
 */
data class DrugStore(
    @SerializedName("_id") override val id: String,
    override val title: String,
    override val address: String,
    @SerializedName("telReal") override val tel: String?,
    override val position: Position,
    val schedule: ArrayList<DayOfWeek>?,
    override val holiday: Boolean = false,
    override val currentPosition: PositionEntity.Response,
) : Medical() {

    /**
     * Declared outside the constructor, so it is never parcelled; a restored copy starts false.
     */
    override var isTempHoliday: Boolean = false

    /**
     * Today's entry is picked by position (day of week - 1). A missing start or end time gives the
     * closed-day text.
     */
    override val todayWorkingTime: String
        get() {
            val currentSchedule = schedule?.getOrNull(DateTime().dayOfWeek - 1)
            return if (currentSchedule?.startTime.isNullOrEmpty() || currentSchedule?.endTime.isNullOrEmpty()) {
                String.format("%s 휴무일", currentSchedule?.dayOfWeekTxt)
            } else {
                String.format("%s %s~%s", currentSchedule?.dayOfWeekTxt, currentSchedule?.startTime, currentSchedule?.endTime)
            }
        }

    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel: id, title, address, tel, position, the schedule
     * flag, size and entries, holiday, currentPosition.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(address)
        dest.writeString(tel)
        position.writeToParcel(dest, flags)
        val days = schedule
        if (days == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(days.size)
            for (day in days) day.writeToParcel(dest, flags)
        }
        dest.writeInt(if (holiday) 1 else 0)
        dest.writeSerializable(currentPosition)
    }

    companion object CREATOR : Parcelable.Creator<DrugStore> {
        override fun createFromParcel(parcel: Parcel): DrugStore {
            return DrugStore(
                id = parcel.readString()!!,
                title = parcel.readString()!!,
                address = parcel.readString()!!,
                tel = parcel.readString(),
                position = Position.CREATOR.createFromParcel(parcel),
                schedule = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<DayOfWeek>(size).also { list ->
                        for (i in 0 until size) list.add(DayOfWeek.CREATOR.createFromParcel(parcel))
                    }
                },
                holiday = parcel.readInt() != 0,
                currentPosition = parcel.readSerializable() as PositionEntity.Response,
            )
        }

        override fun newArray(size: Int): Array<DrugStore?> = arrayOfNulls(size)
    }
}
