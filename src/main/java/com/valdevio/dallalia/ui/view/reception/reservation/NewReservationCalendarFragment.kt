/*
 * Hosts the reservation calendar and forwards its input to a ViewModel shared with the activity.
 * onCreateView stores the binding. onViewCreated wires the day and month-button clicks, hands the
 * ViewModel and minute listener to the binding, and then starts observing three LiveData streams
 * from the calendar state. Those streams refill the calendar, filter the times and hook up
 * scrolling of the time container. The scroll subscription is released in onDestroyView.
 */
package com.valdevio.dallalia.ui.view.reception.reservation

import a7.ReservationCalendarBinding
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime
import com.valdevio.dallalia.presentation.viewmodel.reception.ReservationCalendarViewModel
import da.LifecycleSubjectProvider
import fk.MinuteSelectListener
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.DateTime
import v2.BaseViewModelFragment
import va.ViewManager
import va.ToastUtil

class NewReservationCalendarFragment
: BaseViewModelFragment<ReservationCalendarBinding, ReservationCalendarViewModel>(),
    LifecycleSubjectProvider {

    // activityViewModels scopes the ViewModel to the host activity, so other fragments of that
    // activity get the same instance and its state outlives this fragment's view.
    private val viewModel by activityViewModels<ReservationCalendarViewModel>()

    // Emits true once the view is set up, false in onDestroyView, and completes in onDestroy.
    override val lifecycleSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    private var scrollDisposable: Disposable? = null

    // Forwards each picked minute to the ViewModel's selectTime.
    private val minuteListener = object : MinuteSelectListener.Listener {
        override fun onMinuteSelected(item: ReservationTime.ReservationMinute) = requireViewModel()
            .selectTime(
                item = item
            )
    }

    companion object {
        /**
         * Arguments start as an empty Bundle.
         */
        fun newInstance() = NewReservationCalendarFragment().apply {
            arguments = Bundle()
        }
    }

    override fun requireViewModel(): ReservationCalendarViewModel = viewModel

    // Valid only while the binding set in onCreateView is present, since it goes through
    // requireBinding.
    fun runWithBinding(
        block: ReservationCalendarBinding.() -> Unit
    ) {
        requireBinding()
            .run {
                block()
            }
    }

    private fun observeViewModel() {
        requireViewModel()
            .getCalendarState()
            .run {
                getTimeAvailable()
                    .observe(viewLifecycleOwner, ::onDateFlagChanged)

                getScheduleListLive()
                    .observe(viewLifecycleOwner, ::updateCalendarItems)

                hasSelectedDay()
                    .observe(viewLifecycleOwner, ::bindScrollAnimation)
            }
    }

    private fun onDateFlagChanged(flag: Boolean) = requireViewModel()
        .filterTimes(flag)

    // A null list is ignored; otherwise the calendar is cleared first, so the new list replaces
    // the old items rather than adding to them.
    private fun updateCalendarItems(list: List<ReservationSchedule>?) =
        list
            ?.run {
                requireBinding()
                    .calendar
                    .run {
                        clearItems()
                        setItems(list)
                    }
            }

    private fun bindScrollAnimation(visible: Boolean) {
        requireBinding()
            .clReservationTimeContainer
            .run {
                // Each emission replaces the previous subscription; the last one is disposed in
                // onDestroyView, and errors are only printed.
                scrollDisposable?.dispose()
                // Each emitted position is passed to scrollToPosition, and errors go to logError.
                scrollDisposable = ViewManager(this)
                    .scrollPositions()
                    .subscribe(this@NewReservationCalendarFragment::scrollToPosition,
                        this@NewReservationCalendarFragment::logError)
            }
    }

    private fun scrollToPosition(integer: Int) {
        // Given a single target value, the animator starts from the current scrollY, for example
        // going from 0 to 480 over 300 ms.
        ObjectAnimator.ofInt(requireBinding().scrollView, "scrollY", integer)
            .setDuration(300)
            .start()
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Completes the subject before super, so nothing more is emitted once the fragment is
        // destroyed.
        lifecycleSubject.onComplete()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stored first so that requireBinding works from here until the view is destroyed.
        setBinding(ReservationCalendarBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Signals false before the view is torn down; the subject stays open for a new view.
        lifecycleSubject.onNext(false)
        scrollDisposable?.dispose()
        // Cleared so the fragment holds no subscription tied to the destroyed view.
        scrollDisposable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runWithBinding  {
            calendar
                .run {
                    setCalendarItemClickListener { item: ReservationSchedule ->
                        when (item.state) {
                            // An open day first asks the ViewModel for that date's times, then
                            // marks the day as selected in the calendar.
                            ScheduleState.POSSIBILITY -> {
                                requireViewModel().requestTimes(item.date)
                                selectSchedule(item)
                            }
                            // Full and closed days only show a toast; any other state is ignored.
                            ScheduleState.RESERVATION_FULL -> {
                                ToastUtil.show(context, "예약이 마감되었습니다.")
                            }
                            ScheduleState.CLOSE_DAY -> {
                                ToastUtil.show(context, "예약이 불가능한 날짜입니다.")
                            }
                            else -> Unit
                        }
                    }

                    setCalendarLeftButtonClickListener {
                        // moves back only while the shown date is not before today's
                        if (currentDateTime.W().o() >= DateTime.now().W().o()) {
                            moveToPrevious()
                            // Schedules are reloaded for the calendar's new currentDateTime after
                            // the move.
                            requireViewModel().requestSchedules(currentDateTime)
                        }
                    }

                    setCalendarRightButtonClickListener {
                        // Moving forward has no limit, and schedules are reloaded the same way.
                        moveToNext()
                        requireViewModel().requestSchedules(currentDateTime)
                    }

                    // The binding variables are set and applied before observeViewModel, so the
                    // first LiveData values arrive after the binding already has its ViewModel.
                    viewModel = requireViewModel()
                    minuteListener = this@NewReservationCalendarFragment.minuteListener
                    executePendingBindings()
                    observeViewModel()
                }
        }

        // Sent only after the calendar is wired and the observers are registered.
        lifecycleSubject.onNext(true)
    }
}
