/*
 * Shows one month of ReservationSchedule days in a calendar view and lets callers merge schedules
 * into it, step between months within optional min and max bounds, and track a selected day. Every
 * change of month or schedules goes through setCalendarData. It pushes the ReservationResult to
 * the view, mirrors its items into schedules, resets currentDateTime from the first item and
 * refreshes the title. Selection flows through scheduleSubject: emitSchedule and
 * emitDefaultSchedule publish, and subscriptions made in buildResult store each value in
 * selectedDate, which updateSchedules reads to set isSelected. Only updateSchedules refreshes the
 * navigation buttons, so applying schedules after a month change keeps the arrows in step with the
 * bounds.
 */
package com.valdevio.dallalia.component

import app.shared.datetime.DateUtils
import org.joda.time.DateTime
import org.joda.time.Days
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationResult
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.google.gson.Gson
import app.di.StyleableIds
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Locale
import app.ui.binding3.CalendarBinding3

class CommonCalendarContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Selects which DateTime field setMinDate and setMaxDate add their period to.
         */
        enum class PeriodType {
            MONTH, DAY, MILLISECONDS
        }

        /**
         * Error handler for the scheduleSubject subscriptions; it only prints the stack trace, so
         * a failing stream is logged without crashing.
         */
        private object ErrorLogger : Consumer<Throwable> {
            override fun accept(t: Throwable) = t.printStackTrace()
        }
    }

    private val binding: CalendarBinding3
    private val disposables = CompositeDisposable()
    private val scheduleSubject = PublishSubject.create<ReservationSchedule>()
    /**
     * Last schedule published on scheduleSubject; it stays null until a subscription made by
     * buildResult receives an emission.
     */
    private var selectedDate: ReservationSchedule? = null
    var currentDateTime = DateTime()
        private set
    /**
     * Lower navigation bound: the first day of the current month, at the current time of day,
     * until setMinDate replaces it.
     */
    private var minDate: DateTime = DateTime().dayOfMonth().withMinimumValue()
    /**
     * Upper navigation bound; while it is null, isAfterMaxDate always returns false and forward
     * navigation is unlimited.
     */
    private var maxDate: DateTime? = null
    private val schedules = mutableListOf<ReservationSchedule>()

    init {
        binding = CalendarBinding3.inflate(LayoutInflater.from(context), this, true)

        val typedArray =
            context.obtainStyledAttributes(attrs, StyleableIds.CommonCalendarContainer)

        // If the XML result attribute is present, Gson parses it as a full ReservationResult.
        // Otherwise buildResult makes a blank current month, and only that path subscribes
        // selectedDate to scheduleSubject.
        val result = typedArray.getString(StyleableIds.result)
        typedArray.recycle()

        setCalendarData((result?.let {
            Gson().fromJson(
                it,
                ReservationResult::class.java
            )
        } ?: buildResult(currentDateTime)).also {
            this.result = it
        })

        // Runs after the first setCalendarData, so the selection starts from the placeholder.
        emitDefaultSchedule()

        viewTreeObserver.removeOnDrawListener { disposables.clear() }
    }

    /**
     * Declared after init but assigned there; a lateinit property has no initializer, so its later
     * declaration does not overwrite that value.
     */
    private lateinit var result: ReservationResult

    private fun setCalendarData(result: ReservationResult) {
        binding.calendarView.setData(result)
        this.result = result
        schedules.clear()
        schedules.addAll(result.items)
        // result.items must not be empty, because first() throws on an empty list; the title month
        // comes from the first item's date.
        currentDateTime = DateTime(result.items.first().date)
        setSelectedDateText(DateUtils.toKoreanYearMonth(currentDateTime))
    }

    private fun setSelectedDateText(date: String) {
        binding.titleText.text = date
    }

    private fun setVisibilityReservationEnableTitle(isVisibility: Boolean) {
        binding.calendarContainer.isVisible = isVisibility
        binding.subtitleText.text =
            String.format(
                "%s월은 지금 예약 가능한 날짜가 없습니다.",
                currentDateTime.monthOfYear
            )
    }

    /**
     * Merges newResult into the current month by date. Incoming entries replace current days with
     * the same date, current days without a match stay unchanged, and entries whose dates fall
     * outside the month are dropped. An incoming entry gets isSelected true only when its date
     * equals selectedDate's date. Example: the month holds the 1st and 2nd, and newResult holds
     * the 2nd plus a date in the next month; the result keeps the old 1st, takes the new 2nd and
     * ignores the other.
     */
    fun updateSchedules(newResult: List<ReservationSchedule>) {
        val cachedList = mutableListOf<ReservationSchedule>()
        cachedList.addAll(newResult.map { schedule ->
            schedule.copy(isSelected = selectedDate?.date == schedule.date)
        })

        setCalendarData(result.copy(
            items = result.items.map { i ->
                cachedList.firstOrNull { f ->
                    f.date == i.date
                } ?: i
            }
        ))

        // Runs after setCalendarData, so it checks the merged items. calendarContainer is shown
        // when no day is in POSSIBILITY state, and the subtitle gets a message containing
        // currentDateTime's month number.
        setVisibilityReservationEnableTitle(
            result.items.none {
                it.state == ScheduleState.POSSIBILITY
            }
        )

        updateNavigationButtons()
    }

    /**
     * 주어진 스케줄 데이터 중 현재 달력에 있는 날짜와 일치하는 스케줄만 골라 달력을 업데이트합니다.
     *
     * 이 함수는 [data]로부터 현재 달력 데이터에 포함된 날짜와 일치하는 스케줄만 필터링한 뒤,
     * 해당 스케줄을 달력 데이터에 적용하여 화면에 업데이트합니다.
     *
     * @param data 업데이트할 스케줄 데이터 리스트. 필터링된 결과가 적용됩니다.
     */
    fun filterSchedules(data: List<ReservationSchedule>) {
        // Keeps only entries whose date already exists in the displayed month, in the order of
        // data. Duplicates are all kept, and updateSchedules then uses the first match for each
        // date.
        val cachedSchedules = mutableListOf<ReservationSchedule>()
        data.forEach { newItem ->
            if (result.items.any { oldItem -> oldItem.date == newItem.date })
                cachedSchedules.add(newItem)
        }
        updateSchedules(cachedSchedules)
    }

    fun setSchedules(data: List<ReservationSchedule>) =
        updateSchedules(data)

    /**
     * Publishes a CLOSE_DAY placeholder; subscribers store it in selectedDate, replacing any
     * earlier selection.
     */
    fun emitDefaultSchedule() {
        scheduleSubject.onNext(
            ReservationSchedule(
                day = "",
                date = "",
                state = ScheduleState.CLOSE_DAY,
                isSelected = false
            )
        )
    }

    /**
     * Builds a blank month around localDate: one CLOSE_DAY item per day from the 1st through the
     * last day, each with an English short weekday name. For February 2024, daysBetween gives 28,
     * so the range 0..28 yields 29 items.
     */
    fun buildResult(localDate: DateTime): ReservationResult {
        val firstDay = localDate.dayOfMonth().withMinimumValue()
        val items = (0..Days.daysBetween(firstDay, localDate.dayOfMonth().withMaximumValue()).days)
            .map { firstDay.plusDays(it) }
            .map { current ->
                ReservationSchedule(
                    day = current.dayOfWeek().getAsShortText(Locale.ENGLISH),
                    date = DateUtils.toHyphenDate(current),
                    state = ScheduleState.CLOSE_DAY
                )
            }

        // Each call adds another subscription to disposables, and that subscription copies every
        // emission into selectedDate.
        scheduleSubject.subscribe(
            { selectedDate = it },
            ErrorLogger
        ).addTo(disposables)

        return ReservationResult(
            hospitalId = "",
            unitKey = "",
            items = items
        )
    }

    /**
     * The guard checks currentDateTime, not the dateTime argument. The new month is blank (all
     * CLOSE_DAY); real schedules are applied afterwards, for example via setSchedules, which also
     * refreshes the arrows.
     */
    fun moveToNextMonth(dateTime: DateTime = currentDateTime) {
        if (isAfterMaxDate()) return

        val nextYearMonth = dateTime.plusMonths(1)

        setCalendarData(
            buildResult(
                nextYearMonth
            )
        )
    }

    /**
     * Stops when the current month is at or before the minDate month, then shows a blank previous
     * month the same way moveToNextMonth does.
     */
    fun moveToPreviousMonth(dateTime: DateTime = currentDateTime) {
        if (isBeforeMinDate()) return

        val previousYearMonth = dateTime.minusMonths(1)

        setCalendarData(
            buildResult(
                previousYearMonth
            )
        )
    }

    /**
     * True once the last day of localDate's month reaches maxDate. Example: if maxDate is 15 June,
     * any June date counts as the limit because 30 June is past it; for May, the 31st is earlier,
     * so the result is false.
     */
    fun isAfterMaxDate(localDate: DateTime = currentDateTime): Boolean =
        maxDate?.let { max ->
            localDate.dayOfMonth().withMaximumValue().compareTo(max) >= 0
        } ?: false

    /**
     * True when the 1st of localDate's month is at or before minDate, so the month holding minDate
     * counts as the earliest.
     */
    fun isBeforeMinDate(localDate: DateTime = currentDateTime): Boolean =
        localDate.dayOfMonth().withMinimumValue().compareTo(minDate) <= 0


    /**
     * The clicked item is cast to ReservationSchedule, so any other item type throws; with a null
     * listener, clicks do nothing.
     */
    fun setCalendarItemClickListener(itemClickListener: ((ReservationSchedule) -> Unit)?) =
        binding.calendarView.setOnItemClickListener { schedule ->
            itemClickListener?.invoke(schedule as ReservationSchedule)
        }

    /**
     * This listener and the right-button one only forward the click; the caller decides whether to
     * call moveToPreviousMonth or moveToNextMonth.
     */
    fun setCalendarLeftButtonClickListener(onclickListener: (() -> Unit)) {
        binding.previousButton.setOnClickListener {

            onclickListener.invoke()
        }
    }

    fun setCalendarRightButtonClickListener(onclickListener: (() -> Unit)) {
        binding.nextButton.setOnClickListener {
            onclickListener.invoke()
        }
    }

    /**
     * The period is added to the later of now and minDate, so setting minDate first pushes maxDate
     * out with it. Example: setMinDate(1) then setMaxDate(2) in mid-March give a base of mid-April
     * and a maxDate of mid-June.
     */
    fun setMaxDate(period: Int, type: PeriodType = PeriodType.MONTH) {
        val current =
            run {
                val now = DateTime.now()
                if (now.isBefore(minDate)) minDate
                else now
            }

        maxDate =
            when (type) {
                PeriodType.MONTH -> current.plusMonths(period)
                PeriodType.DAY -> current.plusDays(period)
                PeriodType.MILLISECONDS -> current.plusMillis(period)
            }
    }

    /**
     * Computed from DateTime.now() at call time. An existing maxDate is not recalculated.
     */
    fun setMinDate(period: Int, type: PeriodType = PeriodType.MONTH) {
        minDate =
            when (type) {
                PeriodType.MONTH -> DateTime.now().plusMonths(period)
                PeriodType.DAY -> DateTime.now().plusDays(period)
                PeriodType.MILLISECONDS -> DateTime.now().plusMillis(period)
            }
    }

    /**
     * The value reaches selectedDate only through subscriptions created by buildResult, and it
     * affects isSelected on the next updateSchedules call.
     */
    fun emitSchedule(schedule: ReservationSchedule) {
        scheduleSubject.onNext(schedule)
    }

    /**
     * Hides the previous arrow once the minDate month is reached and the next arrow once the
     * maxDate month is reached.
     */
    fun updateNavigationButtons() {
        binding.previousButton.isVisible = !isBeforeMinDate()
        binding.nextButton.isVisible = !isAfterMaxDate()
    }
}
