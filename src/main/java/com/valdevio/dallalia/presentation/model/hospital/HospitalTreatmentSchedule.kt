/*
 * Models a hospital's treatment schedule for display: a list of DayOfWeek entries plus a holiday
 * flag. It turns today's entry into opening-hours text, and entries 8 and 9 into lunch and dinner
 * text. Both text methods also set the inherited isOpen flag through DateFormatter.checkOpen, so
 * isOpen holds the result of whichever method ran last. As a Parcelable, writeToParcel and CREATOR
 * must keep the same field order.
 */
package com.valdevio.dallalia.presentation.model.hospital

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.DayOfWeek
import org.joda.time.DateTime
import util.DateFormatter

/**
 * isOpen 여부, 현재 open시간 표기 용도로 쓰일 클래스.
 */
data class HospitalTreatmentSchedule(
    val schedule: List<DayOfWeek>?,
    val scheduleMessage: String?,
    var isHoliday: Boolean,
    override val groupType: String,
    override var littleTitle: String,
    override var title: String?,
    override var subTitle: String?,
    override var isExpanded: Boolean
) : AbsHospitalItem(), Parcelable {

    /**
     * Passes the whole schedule list and the given flag to DateFormatter.checkOpen and stores the
     * result in the inherited isOpen.
     */
    private fun setHospitalIsOpen(holiday: Boolean) {
        isOpen = DateFormatter.checkOpen(schedule, holiday)
    }

    /**
     * Builds up to two lines from entries 8 and 9, each only when both its times are non-empty. It
     * returns an empty string early only when isOpen is false and today's entry or either of its
     * times is null.
     */
    fun getLunchAndDinnerTime(): String {
        //점심, 저녁 시간표
        var dayOfWeek: DayOfWeek? = null
        // On a holiday, entry 7 is used. Otherwise the day of week minus one indexes the day's
        // entry, so that result must be one-based.
        if (isHoliday && !schedule.isNullOrEmpty()) {
            dayOfWeek = schedule[7]
        } else {
            val dateTime = DateTime()
            dayOfWeek = schedule?.get(dateTime.dayOfWeek - 1)
        }
        // This must run before the isOpen!! read below, which throws if isOpen is still null.
        setHospitalIsOpen(isHoliday)

        val lunchTitme: String
        val dinnerTime: String

        if (isOpen!!) {
            run {
                // Example: an entry with dayOfWeekTxt "A", startTime "12:30" and endTime "13:30"
                // gives "A 12:30~13:30"; a blank time or a null entry gives "".
                lunchTitme = schedule?.get(8)?.let {
                    if (it.startTime?.isNotEmpty() == true && it.endTime?.isNotEmpty() == true) {
                        String.format(
                            "%s %s~%s",
                            it.dayOfWeekTxt,
                            it.startTime,
                            it.endTime
                        )
                    } else ""
                } ?: ""
                dinnerTime = schedule?.get(9)?.let {
                    if (it.startTime?.isNotEmpty() == true && it.endTime?.isNotEmpty() == true) {
                        String.format(
                            "%s %s~%s",
                            it.dayOfWeekTxt,
                            it.startTime,
                            it.endTime
                        )
                    } else ""
                } ?: ""
            }
        } else {
            // Only null times stop here; empty strings pass this check.
            if (dayOfWeek?.startTime == null || dayOfWeek.endTime == null) {
                return ""
            }
            run {
                lunchTitme = schedule?.get(8)?.let {
                    if (it.startTime?.isNotEmpty() == true && it.endTime?.isNotEmpty() == true) {
                        String.format(
                            "%s %s~%s",
                            it.dayOfWeekTxt,
                            it.startTime,
                            it.endTime
                        )
                    } else ""
                } ?: ""
                dinnerTime = schedule?.get(9)?.let {
                    if (it.startTime?.isNotEmpty() == true && it.endTime?.isNotEmpty() == true) {
                        String.format(
                            "%s %s~%s",
                            it.dayOfWeekTxt,
                            it.startTime,
                            it.endTime
                        )
                    } else ""
                } ?: ""
            }
        }

        // The dinner part is added after a newline only when non-empty, so an empty lunch with a
        // dinner gives text that starts with the newline.
        return "$lunchTitme${if (dinnerTime.isNotEmpty()) "\n$dinnerTime" else ""}"
    }

    /**
     * Uses getOrNull for today's entry, so a list too short for today's index leads to the
     * closed-day text instead of throwing.
     */
    fun getTodayWorkingTime(): String {
        //오늘의 시간표
        var dayOfWeek: DayOfWeek? = null

        if (isHoliday && !schedule.isNullOrEmpty()) {
            dayOfWeek = schedule[7]
        } else {
            val dateTime = DateTime()
            dayOfWeek = schedule?.getOrNull(dateTime.dayOfWeek - 1)
        }

        val startTime = dayOfWeek?.startTime
        val endTime = dayOfWeek?.endTime
        // Here the flag given to checkOpen is whether today's start or end is missing, not
        // isHoliday.
        setHospitalIsOpen(
            startTime.isNullOrEmpty() || endTime.isNullOrEmpty()
        )

        return if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
            String.format("%s 휴무일", dayOfWeek?.dayOfWeekTxt)
        } else {
            String.format(
                "%s %s~%s",
                dayOfWeek?.dayOfWeekTxt,
                startTime,
                endTime
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<HospitalTreatmentSchedule> {
        override fun createFromParcel(parcel: Parcel): HospitalTreatmentSchedule {

            // A leading 0 means the list was null; otherwise a count follows, then that many
            // DayOfWeek records back to back.
            val schedule = if (parcel.readInt() == 0) null else {
                val schedule = ArrayList<DayOfWeek>()
                val size = parcel.readInt()
                for (i in 0 until size) {
                    schedule.add(DayOfWeek.CREATOR.createFromParcel(parcel))
                }
                schedule
            }

            // Any nonzero int reads as true; groupType and littleTitle use !! because
            // writeToParcel writes them from non-null properties.
            return HospitalTreatmentSchedule(
                schedule,
                parcel.readString(),
                parcel.readInt().compareTo(0) != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().compareTo(0) != 0
            )
        }

        override fun newArray(size: Int): Array<HospitalTreatmentSchedule?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0 or 1 marker lets createFromParcel tell a null list from an empty one, which is
        // written as 1 then size 0.
        if (schedule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(schedule.size)
            schedule.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(scheduleMessage)
        parcel.writeInt(if (isHoliday) 1 else 0)
        parcel.writeString(groupType)
        parcel.writeString(littleTitle)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

}
