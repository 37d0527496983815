/*
 * Derives display values for reception items from the current clock with Joda-Time: whether an
 * item falls on today, a badge state from the hospital schedule, and date strings through
 * DateUtils. toReceptionState checks closing time, then lunch, then dinner, and returns the first
 * window that matches. An earlier match therefore hides later ones. Times of day in H:mm form are
 * placed on today's date by parseTimeOn before comparing, and each "soon" state begins 30 minutes
 * before its window.
 */
package app.impl

import app.reception.waitstatus.BadgeStatus
import app.shared.datetime.DateUtils
import app.shared.datetime.ScheduleHelper
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import app.config.ReceptionMapper
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Minutes

class ReceptionScheduleHelper : ReceptionMapper {
    override fun isAvailable(item: ReceptionEntity.Response): Boolean {
        // Reservation types use the confirmed time, which may be null; receipt types use the
        // creation time.
        val lastDate = when (item.type) {
            HospitalMedicalTypeEntity.RESERVATION -> item.confirmReservationDatetime?.let { DateTime(it) }
            HospitalMedicalTypeEntity.RECEIPT -> DateTime(item.createdAt)
            HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION -> item.confirmReservationDatetime?.let { DateTime(it) }
            HospitalMedicalTypeEntity.OFFLINE_RECEIPT -> DateTime(item.createdAt)
            HospitalMedicalTypeEntity.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> item.confirmReservationDatetime?.let { DateTime(it) }
        }
        return ScheduleHelper.isSameDay(DateTime.now(), lastDate)
    }
    override fun toReceptionState(item: ReceptionEntity.Response): BadgeStatus {
        // Without a schedule the item is ClosedState, the same value returned when nothing below
        // matches.
        val schedule = item.schedule ?: return BadgeStatus.ClosedState
        val currentDateTime = DateTime.now()
        /** 营业时间：判断当前时间是否接近或已过营业结束时间 */
        if (!schedule.endTime.isNullOrEmpty()) {
            val endTime = parseTimeOn(currentDateTime, schedule.endTime!!)
            //마감 30분 전
            if (currentDateTime.isAfter(endTime.minusMinutes(30)) && currentDateTime.isBefore(endTime)) {
                return BadgeStatus.TimeRemaining.CloseTimeSoon(getMinutesBetween(currentDateTime, endTime))
            }
            //마감 이후
            if (currentDateTime.isAfter(endTime)) {
                return BadgeStatus.StandbyState
            }
        }

        if(schedule.hasLunchBreak) {
            val lunchStartTimeStr = schedule.lunch.startTime
            val lunchEndTimeStr = schedule.lunch.endTime
            // Both lunch times must be present; if either is missing, the lunch checks are
            // skipped.
            if(!lunchStartTimeStr.isNullOrEmpty() &&  !lunchEndTimeStr.isNullOrEmpty()){
                val lunchStartTime = parseTimeOn(currentDateTime,lunchStartTimeStr)
                val lunchEndTime = parseTimeOn(currentDateTime,lunchEndTimeStr)
                //점심시간 30분 전
                if (currentDateTime.isAfter(lunchStartTime.minusMinutes(30))&&currentDateTime.isBefore(lunchStartTime)) {
                    return BadgeStatus.TimeRemaining.LunchTimeSoon(getMinutesBetween(currentDateTime, lunchStartTime))
                }
                //점심시간 중
                if (currentDateTime.isAfter(lunchStartTime)&&currentDateTime.isBefore(lunchEndTime)) {
                    return BadgeStatus.PausedState
                }
            }
        }

        if(schedule.hasDinnerBreak){
            val dinnerStartTimeStr = schedule.dinner.startTime
            val dinnerEndTimeStr = schedule.dinner.endTime
            // Dinner follows the same pattern as lunch, with both times required and the same
            // 30-minute lead.
            if(!dinnerStartTimeStr.isNullOrEmpty() &&  !dinnerEndTimeStr.isNullOrEmpty()){
                val dinnerStartTime = parseTimeOn(currentDateTime,dinnerStartTimeStr)
                val dinnerEndTime = parseTimeOn(currentDateTime,dinnerEndTimeStr)
                //저녁시간 30분 전
                if (currentDateTime.isAfter(dinnerStartTime.minusMinutes(30))&&currentDateTime.isBefore(dinnerStartTime)) {
                    return BadgeStatus.TimeRemaining.DinnerTimeSoon(getMinutesBetween(currentDateTime, dinnerStartTime))
                }
                //저녁시간 중
                if (currentDateTime.isAfter(dinnerStartTime)&&currentDateTime.isBefore(dinnerEndTime)) {
                    return BadgeStatus.ActiveState
                }
            }
        }
        return BadgeStatus.ClosedState
    }
    override fun getName(item: ReceptionEntity.Response): String {
        // Receipts are labelled by creation time and reservations by reservationDate. National
        // exam reservations leave out the time of day until a confirmed datetime exists.
        return when (item.type){
            /**현장 접수*/
            HospitalMedicalTypeEntity.RECEIPT -> DateUtils.toDateTimeWeekdayAmPm(DateTime(item.createdAt))
            HospitalMedicalTypeEntity.OFFLINE_RECEIPT -> DateUtils.toDateTimeWeekdayAmPm(DateTime(item.createdAt))
            /** 일반 예약 */
            HospitalMedicalTypeEntity.RESERVATION -> DateUtils.toDateTimeDotWeekdayAmPm(DateTime(item.reservationDate))
            /** 국가 예약 */
            HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION -> {
                if(!item.confirmReservationDatetime.isNullOrEmpty()){
                    DateUtils.toDateTimeDotWeekdayAmPm(DateTime(item.reservationDate))
                } else{
                    DateUtils.toDateDotWeekday(DateTime(item.reservationDate))
                }

            }
            HospitalMedicalTypeEntity.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION ->{
                if(!item.confirmReservationDatetime.isNullOrEmpty()){
                    DateUtils.toDateTimeDotWeekdayAmPm(DateTime(item.reservationDate))
                } else{
                    DateUtils.toDateDotWeekday(DateTime(item.reservationDate))
                }
            }

        }
    }

    override fun getDescription(item: ReceptionEntity.Response): String {
        return DateUtils.toDateTimeDotWeekdayAmPm(DateTime(item.updatedAt))
    }

    override fun formatText(date: String): String {
        return DateUtils.toDateTimeSeconds(DateTime(date))
    }

    override fun getCount(item: ReceptionEntity.Response): Int {
        // Both ends are set to midnight, so tomorrow gives 1, today 0 and a past date a negative
        // count, whatever the time of day.
        val start = DateTime.now().withTimeAtStartOfDay()
        val end = DateTime(item.reservationDate).withTimeAtStartOfDay()
        val days = Days.daysBetween(start, end).days
        return days
    }

    override fun getTitle(item: ReceptionEntity.Response): String {
        return DateUtils.toHyphenDate(DateTime(item.reservationDate))
    }

    private  fun getMinutesBetween(now: DateTime, dest: DateTime): Int {
        // Whole minutes left, e.g. 20 minutes 30 seconds gives 20.
        return Minutes.minutesBetween(now, dest).minutes
    }

    private fun parseTimeOn(now: DateTime, time: String): DateTime {
        // Expects hour and minute separated by ':', and a third part such as seconds is ignored. A
        // missing minute throws IndexOutOfBoundsException and non-numbers throw
        // NumberFormatException. "09:30" becomes 09:30 on now's date in the default zone.
        val timePart = time.split(":").map { it.toInt() }
        val hour = timePart[0]
        val minute = timePart[1]
        return DateTime(now.year, now.monthOfYear, now.dayOfMonth, hour, minute)
    }

}
