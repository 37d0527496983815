/*
 * Models reservation times as a sealed hierarchy of hour rows and minute slots. An hour row holds
 * the total booked count. A minute slot holds a mutable state, the available count and a selection
 * flag. Both turn their time string into a 12-hour label and return null when the helper gives no
 * DateTime.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import app.shared.datetime.toAmPmHours
import app.shared.datetime.toTwelveHourMinute
import app.shared.datetime.withHourMinute
import app.shared.datetime.withTime

import org.joda.time.DateTime

import com.valdevio.dallalia.presentation.enumeration.ReservationTimeStateType

sealed class ReservationTime {
    data class ReservationHour(
        val hour: String,
        //예약 총 인원
        val count: Int
    ) : ReservationTime(){
        fun getHourForKor(): String? {
            val date = DateTime().withTime(hour)
            return date?.toAmPmHours()
        }
    }

    data class ReservationMinute(
        val time: String,
        //예약 상태
        var state: ReservationTimeStateType,
        //예약 가능 인원
        val count: Int,
        var isSelected: Boolean = false
    ) : ReservationTime(){
        fun getMinuteForKor(): String? {
            val date = DateTime.now().withHourMinute(time)
            return date?.toTwelveHourMinute()
        }

        /**
         * Only POSSIBILITY enables the slot; every other state disables it.
         */
        fun isEnableView() : Boolean{
            return state == ReservationTimeStateType.POSSIBILITY
        }
    }
}
