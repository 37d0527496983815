/*
 * Drives a reservation picker: it fetches the bookable dates of one month, then the hour and
 * minute slots of a chosen day, and records the minute the user picks. setReservationTarget has to
 * run first, because both loads send hospitalId, unitKey and referenceKey in their requests.
 * Private mutable holders are exposed read-only through streams, some mapped to derived values and
 * two converted to StateFlows. loadTimes keeps the full slot list in _times, filterTimes publishes
 * a filtered copy, and selectTime joins the chosen day with a minute's time. Each request shows a
 * loading indicator, hides it when the call terminates, and registers its subscription with
 * addDisposable.
 */
package app.inspection2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.extensions.ioToMainSingle
import app.global.MessageViewModel
import app.helpers.ErrorHandler
import org.joda.time.DateTime
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.domain.entity.reception.reservation.ReservationScheduleEntity
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleDateUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTimeUseCase
import com.valdevio.dallalia.presentation.enumeration.ReservationTimeStateType
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime
import com.valdevio.dallalia.shared.model.reception.ReservationTimeEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import reservation.mapper.toReservationMinute
import reservation.mapper.toResult

class ReservationScheduleViewModel(
    private val scheduleDateUseCase: GetReservationScheduleDateUseCase,
    private val timeUseCase: GetReservationTimeUseCase
) : MessageViewModel() {
    /**
     * Set only through setReservationTarget; loadSchedule returns early while this or unitKey is
     * unset or empty.
     */
    lateinit var hospitalId: String
    lateinit var unitKey: String
    /**
     * Passed unchanged into both requests; null is allowed.
     */
    var referenceKey: String? = null

    private val _titleLiveData = MutableLiveData<String>()
    private val _scheduleDateLiveData = MutableLiveData<List<ReservationSchedule>>()
    private val _selectedScheduleDateLiveData = MutableLiveData<List<ReservationTime>>()
    private val _selectedDateLiveData = MutableLiveData<DateTime?>()
    private val _selectedDateTimeLiveData = MutableLiveData<DateTime?>()
    private val _isNextGuidanceLiveData = MutableLiveData<String>()
    /**
     * Set to true after a day's slots arrive, telling observers the list can now be filtered and
     * shown.
     */
    val timeClickLiveData = MutableLiveData<Boolean>()

    /**
     * Read-only views of the private holders; the mapped properties build a new derived LiveData
     * on each get.
     */
    val streams: ReservationStreams = object : ReservationStreams {
        override val titleLiveData: LiveData<String> get() = _titleLiveData
        override val hasScheduleTimesLiveData: LiveData<Boolean>
            get() = _selectedScheduleDateLiveData.map { !it.isNullOrEmpty() }
        override val timeClickHandler: LiveData<Boolean> get() = timeClickLiveData
        override val isNextGuidanceLiveData: LiveData<String> get() = _isNextGuidanceLiveData
        // Being lazy, collection begins on the first read of this property; until the LiveData
        // holds a value the flow reports null.
        override val selectedTimeFlow: StateFlow<DateTime?> by lazy {
            _selectedDateTimeLiveData.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
        }
        override val selectedScheduleDateLiveData: LiveData<List<ReservationTime>> get() = _selectedScheduleDateLiveData
        override val guidanceLiveData: LiveData<Boolean> get() = _isNextGuidanceLiveData.map { !it.isNullOrEmpty() }
        override val selectedDateFlow: StateFlow<DateTime?> by lazy {
            _selectedDateLiveData.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
        }
        override val scheduleDateLiveData: LiveData<List<ReservationSchedule>> get() = _scheduleDateLiveData
        // Yields the picked time with a leading hyphen, or null when no time is picked.
        override val selectedTimeTextLiveData: LiveData<String?>
            get() = _selectedDateTimeLiveData.map { time -> time?.let { "-%s".format(DateUtils.toAmPmHourMinute(it)) } }
        // True once a successful loadTimes has set the day.
        override val selectedDateStream: LiveData<Boolean> get() = _selectedDateLiveData.map { it != null }
    }

    /**
     * Full unfiltered slot list; loadTimes replaces it with a new list, while clearSelection and a
     * successful loadSchedule empty it.
     */
    private var _times = ArrayList<ReservationTime>()

    val eventHandler: ReservationEventHandler = DefaultReservationEventHandler()

    interface ReservationEventHandler

    private class DefaultReservationEventHandler : ReservationEventHandler

    /**
     * Resets the dates, slots and picks, but leaves the title and guidance text unchanged.
     */
    fun clearSelection() {
        _scheduleDateLiveData.value = emptyList()
        _selectedScheduleDateLiveData.value = emptyList()
        _selectedDateLiveData.value = null
        _selectedDateTimeLiveData.value = null
        _times.clear()
    }

    fun setReservationTarget(hospitalId: String, unitKey: String, reservation: String?) {
        this.hospitalId = hospitalId
        this.unitKey = unitKey
        this.referenceKey = reservation
    }

    fun loadSchedule(startDate: DateTime?) {
        val date = startDate ?: DateTime.now()
        // The request covers the whole month containing the date: for the 15th of a 30-day month,
        // from is the 1st and toDate is the 30th.
        val from = date.dayOfMonth().withMinimumValue()
        val fromDate = DateUtils.toHyphenDate(from)
        val toDate = DateUtils.toHyphenDate(date.dayOfMonth().withMaximumValue())
        // The range is computed before this guard, but nothing is sent and no loading is shown if
        // the target is incomplete.
        if (!::hospitalId.isInitialized || hospitalId.isEmpty() || !::unitKey.isInitialized || unitKey.isEmpty()) return

        showLoading()
        val call = scheduleDateUseCase.toRx(
            ReservationScheduleEntity.Request(
                hospitalId, unitKey,
                fromDate, toDate, referenceKey
            )
        )
        // Both callbacks assign LiveData.value, which LiveData only accepts on the main thread;
        // doAfterTerminate hides the loading indicator after success and after failure alike.
        addDisposable(call.ioToMainSingle().doAfterTerminate { hideLoading() }.subscribe(
            { response ->
                _scheduleDateLiveData.value =
                    response.toResult().items
                // A newly loaded month drops the previously chosen day, its slots and the picked
                // time.
                _selectedDateLiveData.value = null
                _selectedScheduleDateLiveData.value = emptyList()
                _selectedDateTimeLiveData.value = null
                _times.clear()
                // An empty string makes guidanceLiveData report false.
                if (response.useScheduleOpenTime) {
                    showGuidance(response.nextScheduleDatetime, response.scheduleOpenTime)
                } else {
                    _isNextGuidanceLiveData.value = ""
                }
            },
            { thr ->
                if (ErrorHandler.run { thr.toError() } != null) {
                    // Errors that ErrorHandler can convert go to showError; any other failure gets
                    // a generic retry dialog whose button calls onClose.
                    showError(thr)
                } else {
                    showSimpleMessageDialog(
                        "잠시 후 다시 시도해주세요.", "일시적으로 페이지를 불러오지 못했습니다." +
                                "", "확인", { onClose() }
                    )
                }
            }
        ))
    }

    /**
     * Unlike loadSchedule, this has no guard. Reading hospitalId or unitKey before
     * setReservationTarget throws UninitializedPropertyAccessException. selectedDate must be a
     * string DateTime can parse.
     */
    fun loadTimes(selectedDate: String) {
        showLoading()

        val call = timeUseCase.toRx(
            ReservationTimeEntity.Request(
                hospitalId,
                unitKey,
                selectedDate,
                referenceKey
            )
        )

        addDisposable(call.ioToMainSingle().doAfterTerminate { hideLoading() }.subscribe(
            { response ->
                _selectedDateLiveData.value = DateTime(selectedDate)
                _selectedDateTimeLiveData.value = null
                // This does not update selectedScheduleDateLiveData; the list stays unchanged
                // until filterTimes is called.
                _times = buildTimeItems(response)
                timeClickLiveData.value = true
            },
            { thr ->
                if (ErrorHandler.run { thr.toError() } != null) {
                    showError(thr)
                } else {
                    showSimpleMessageDialog(
                        "잠시 후 다시 시도해주세요.", "일시적으로 페이지를 불러오지 못했습니다." +
                                "", "확인", { onClose() }
                    )
                }
            }
        ))
    }

    // Each hour row carries the number of bookable minutes and is followed by its minute rows.
    private fun buildTimeItems(response: ReservationTimeEntity.Response): ArrayList<ReservationTime> {
        val result = ArrayList<ReservationTime>()
        response.items.forEach { hourEntity ->
            val count = hourEntity.items.count { it.state == "POSSIBILITY" }
            result.add(ReservationTime.ReservationHour(hourEntity.hour, count))
            hourEntity.items.forEach { result.add(it.toReservationMinute()) }
        }
        return result
    }

    fun filterTimes(onlyAvailable: Boolean) {
        // With onlyAvailable false every row is copied; otherwise an hour row stays only if its
        // count is above zero and a minute row only if its state is POSSIBILITY, so a fully booked
        // hour disappears along with its minutes.
        _selectedScheduleDateLiveData.value = _times.filter { time ->
            if (!onlyAvailable) true else when (time) {
                is ReservationTime.ReservationHour -> time.count > 0
                else -> (time as ReservationTime.ReservationMinute).state == ReservationTimeStateType.POSSIBILITY
            }
        }
    }

    fun selectTime(item: ReservationTime.ReservationMinute) {
        // Uses the day recorded by the last successful loadTimes together with the minute's time
        // string.
        _selectedDateTimeLiveData.value = DateUtils.withHourMinute(_selectedDateLiveData.value, item.time)
    }

    private fun showGuidance(nextOpenDate: String?, openTime: String?) {
        // Guidance appears only when both the next open date and the open time are non-empty;
        // otherwise the text is cleared.
        if (!nextOpenDate.isNullOrEmpty() && !openTime.isNullOrEmpty()) {
            val date = DateUtils.toMonthDayKorean(DateTime(nextOpenDate))
            // The open time is applied to the current date only so it can be formatted as an hour.
            val time = DateUtils.withHourMinute(DateTime.now(), openTime)?.let { DateUtils.toAmPmHours(it) }
            _isNextGuidanceLiveData.value = "%s까지 예약할 수 있습니다.\n다음 일정은 %s에 오픈됩니다.".format(date, time)
        } else {
            _isNextGuidanceLiveData.value = ""
        }
    }

    fun setTitle(title: String?) {
        // A null title becomes an empty string, so observers never receive null.
        _titleLiveData.value = title ?: ""
    }

    /**
     * Read-only contract for observers, implemented by the streams object above.
     */
    interface ReservationStreams {
        val titleLiveData: LiveData<String>
        val hasScheduleTimesLiveData: LiveData<Boolean>
        val timeClickHandler: LiveData<Boolean>
        val isNextGuidanceLiveData: LiveData<String>
        val selectedTimeFlow: StateFlow<DateTime?>
        val selectedScheduleDateLiveData: LiveData<List<ReservationTime>>
        val guidanceLiveData: LiveData<Boolean>
        val selectedDateFlow: StateFlow<DateTime?>
        val scheduleDateLiveData: LiveData<List<ReservationSchedule>>
        val selectedTimeTextLiveData: LiveData<String?>
        val selectedDateStream: LiveData<Boolean>
    }
}
