/*
 * Drives a reservation calendar: it loads the schedule for the month containing a date, then a
 * chosen day's times, and lets the user filter the times and pick one. Both requests read the
 * lateinit hospitalId and unitKey, so setHospitalInfo must run first. requestSchedules resets the
 * day, the time list and the selection. requestTimes stores the flattened times in initTimeItems
 * without publishing them; filterTimes then copies them into timeList. The UI observes the results
 * through calendarState, whose members return or map the private holders.
 */
package com.valdevio.dallalia.presentation.viewmodel.reception

import rx.applySchedulers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lifecycle.Transformations

import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.usecase.reception.GetReservationScheduleDateUseCase
import com.valdevio.dallalia.domain.usecase.reception.GetReservationTimeUseCase
import com.valdevio.dallalia.presentation.enumeration.ReservationTimeStateType
import com.valdevio.dallalia.presentation.model.AbsUser
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime.ReservationHour
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime.ReservationMinute
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity

import base.BaseViewModel

import mapper.toReservationResult
import mapper.toReservationTime

import org.joda.time.a_2

import util.DateFormatter2

class ReservationCalendarViewModel(
    private val getReservationDateUseCase: GetReservationScheduleDateUseCase,
    private val getReservationTimeUseCase: GetReservationTimeUseCase
) : BaseViewModel() {

    /**
     * Read-only view for observers. The has* functions and selectedDateText build a new mapped
     * LiveData on each call.
     */
    interface CalendarState {
        val selectedDay: LiveData<a_2>
        val selectedDateTime: LiveData<a_2>
        val scheduleListLive: LiveData<List<ReservationSchedule>>
        val timeListLive: LiveData<List<ReservationTime>>
        val nextScheduleText: LiveData<String>
        val selectedDateText: LiveData<String?>
        val timeAvailable: LiveData<Boolean>
        fun hasSelectedDay(): LiveData<Boolean>
        fun hasNextSchedule(): LiveData<Boolean>
        fun hasTimeItems(): LiveData<Boolean>
    }

    init {
        val unusedObject = object {}
    }

    val calendarState = object : CalendarState {
        override val selectedDay: LiveData<a_2>
            get() = this@ReservationCalendarViewModel.selectedDay
        override val selectedDateTime: LiveData<a_2>
            get() = this@ReservationCalendarViewModel.selectedDateTime
        override val scheduleListLive: LiveData<List<ReservationSchedule>>
            get() = scheduleList
        override val timeListLive: LiveData<List<ReservationTime>>
            get() = timeList
        override val nextScheduleText: LiveData<String>
            get() = nextSchedule
        override val selectedDateText: LiveData<String?>
            get() = Transformations.map(this@ReservationCalendarViewModel.selectedDateTime) {
                // Null while no time is chosen. With no user set, the name part renders as the
                // string "null".
                it?.let { dateTime ->
                    "${selectedUser?.name}-${DateFormatter2.toDisplayDateTime(dateTime)}"
                }
            }
        override val timeAvailable: LiveData<Boolean>
            get() = this@ReservationCalendarViewModel.timeAvailable

        override fun hasSelectedDay(): LiveData<Boolean> =
            Transformations.map(this@ReservationCalendarViewModel.selectedDay) { it != null }
        // False for null or empty text, so it turns false when updateNextSchedule clears the
        // message.
        override fun hasNextSchedule(): LiveData<Boolean> = Transformations.map(nextSchedule) { !it.isNullOrEmpty() }
        override fun hasTimeItems(): LiveData<Boolean> = Transformations.map(timeList) { !it.isNullOrEmpty() }
    }

    private var selectedUser: AbsUser? = null

    private val scheduleList = MutableLiveData<List<ReservationSchedule>>()
    private val timeList = MutableLiveData<List<ReservationTime>>()
    private val selectedDay = MutableLiveData<a_2>()
    private val selectedDateTime = MutableLiveData<a_2>()
    private val nextSchedule = MutableLiveData<String>()
    /**
     * Unlike the other holders, this one is public and mutable. It is set to true once a day's
     * times load.
     */
    val timeAvailable = MutableLiveData<Boolean>()

    private lateinit var hospitalId: String
    private lateinit var unitKey: String
    private var subUnitKey: String? = null
    /**
     * Unfiltered items for the selected day. filterTimes reads this list but never changes it.
     */
    private var initTimeItems = ArrayList<ReservationTime>()

    fun setHospitalInfo(hospitalId: String, unitKey: String, subUnitKey: String?) {
        this.hospitalId = hospitalId
        this.unitKey = unitKey
        this.subUnitKey = subUnitKey
    }

    fun setUser(user: AbsUser?) {
        selectedUser = user
    }

    fun requestTimes(selectedDate: String) {
        // subUnitKey may be null. hideLoading runs after both success and error.
        addDisposable(getReservationTimeUseCase(ReservationTimeEntity.Request(hospitalId, unitKey, selectedDate, subUnitKey))
            .applySchedulers()
            .doAfterTerminate { hideLoading() }
            .subscribe({
                // On success the day becomes selected, any earlier time choice is cleared and the
                // raw items are kept. timeList stays as it was until filterTimes runs.
                selectedDay.value = a_2(selectedDate)
                selectedDateTime.value = null
                initTimeItems = toTimeItems(it)
                timeAvailable.value = true
            }, {
                // On error a toast is shown and the previous state is kept.
                showErrorToast(it)
            })
        )
    }

    // Flattens the response into an hour header (with its bookable count) followed by its minutes
    fun toTimeItems(response: ReservationTimeEntity.Response): ArrayList<ReservationTime> {
        // Example: for an hour whose minutes are POSSIBILITY, another state and POSSIBILITY, the
        // output gets ReservationHour(hour, 2) followed by all three minutes, including the
        // unbookable one.
        val toTimeItems = ArrayList<ReservationTime>()
        response.items.forEach {
            var count = 0

            it.items.forEach { min ->
                if (min.state == "POSSIBILITY") {
                    count++
                }
            }
            toTimeItems.add(ReservationHour(it.hour, count))

            it.items.forEach { min ->
                toTimeItems.add(min.toReservationTime())
            }
        }
        return toTimeItems
    }

    fun filterTimes(filterAvailable: Boolean) {
        val filterTimes = ArrayList<ReservationTime>()
        initTimeItems.forEach { time ->
            val inSelectAvailable = !filterAvailable || if (time is ReservationHour) {
                time.count > 0
            } else {
                (time as ReservationMinute).state == ReservationTimeStateType.POSSIBILITY
            }
            if (inSelectAvailable) {
                filterTimes.add(time)
            }
        }
        // A fresh list is built on each call, so turning the filter off restores every item.
        timeList.value = filterTimes
    }

    fun selectTime(item: ReservationMinute) {
        // Combines the selected day with the minute's time. selectedDay is null until a day's
        // times have loaded.
        selectedDateTime.value = DateFormatter2.withTime(selectedDay.value, item.time)
    }

    fun updateNextSchedule(date: String?, scheduleOpenTime: String?) {
        // Both values must be non-empty; otherwise the message is cleared.
        if (date.isNullOrEmpty().not() && scheduleOpenTime.isNullOrEmpty().not()) {
            // Only scheduleOpenTime is applied, via withTime, to a_2.f0(). A null result leaves
            // openTime null in the message.
            val openTime = DateFormatter2.withTime(a_2.f0(), scheduleOpenTime)?.let {
                DateFormatter2.toDisplayTime(it)
            }
            // Fills in the display date of date first, then openTime.
            nextSchedule.value = "%s까지 예약할 수 있습니다.\n다음 일정은 %s에 오픈됩니다.".format(
                DateFormatter2.toDisplayDate(a_2(date)),
                openTime
            )
        } else {
            nextSchedule.value = null
        }
    }

    fun clearSchedule() {
        // Unlike the success path of requestSchedules, this leaves selectedDay and nextSchedule
        // unchanged.
        scheduleList.value = null
        timeList.value = null
        selectedDateTime.value = null
        initTimeItems.clear()
    }

    fun requestSchedules(date: a_2?) {
        // A null date falls back to a_2.f0().
        val selectedDate = date ?: a_2.f0()
        // First and last day of the selected month
        val dateStart = selectedDate.W().o()
        val dateEnd = selectedDate.W().n()

        // Asks for schedules from dateStart to dateEnd, both formatted with toRequestDate.
        // hideLoading runs on either outcome.
        addDisposable(getReservationDateUseCase(
            ReservationScheduleEntity.Request(
                hospitalId, unitKey, DateFormatter2.toRequestDate(dateStart),
                DateFormatter2.toRequestDate(dateEnd), subUnitKey
            )
        ).applySchedulers()
            .doAfterTerminate { hideLoading() }
            .subscribe({ response ->
                val data = response.toReservationResult()
                // New schedule data resets every later selection, so no day or time from an
                // earlier month stays shown.
                scheduleList.value = data.items
                selectedDay.value = null
                timeList.value = null
                selectedDateTime.value = null
                initTimeItems.clear()
                // The next-schedule message appears only when the response enables
                // useScheduleOpenTime.
                if (response.useScheduleOpenTime) {
                    updateNextSchedule(response.nextScheduleDatetime, response.scheduleOpenTime)
                } else {
                    nextSchedule.value = null
                }
            }, {
                // On error a toast is shown, and the lists and selections keep their previous
                // values.
                showErrorToast(it)
            })
        )
    }
}
