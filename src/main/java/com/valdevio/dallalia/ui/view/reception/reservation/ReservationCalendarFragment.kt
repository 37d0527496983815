/*
 * Displays a month calendar for booking a reception reservation and passes its clicks to an
 * activity-scoped schedule view model. The receipt selections in the shared reception view model
 * become the reservation target. Loaded schedules are drawn into the calendar. A date click loads
 * that day's times, and a minute click sets the title and the chosen time. The binding is created
 * in onCreateView, then wired and observed in onViewCreated.
 */
package com.valdevio.dallalia.ui.view.reception.reservation

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.component.CommonCalendarContainer
import com.valdevio.dallalia.domain.handler.reception.ReceptionTracker
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import coroutine.launchOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.ReservationBinding
import extension.showToast
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.inspection2.ReceptionViewModel
import app.inspection2.ReservationScheduleViewModel
import Wr.b_2

@AndroidEntryPoint
class ReservationCalendarFragment :
    Hilt_ReservationCalendarFragment<ReservationBinding, ReservationScheduleViewModel>() {

    @Inject
    lateinit var receptionAnalyticsManager: ReceptionTracker

    /**
     * Both view models are scoped to the host activity, so other fragments of that activity see
     * the same instances.
     */
    private val sharedViewModel by activityViewModels<ReceptionViewModel>()
    private val reservationViewModel by activityViewModels<ReservationScheduleViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before delegating to super, so the superclass sees this instance
        // when it builds the view.
        binding = ReservationBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding { it.setupCalendar() }
        // On each layout change, if filtered times exist, the scroll view animates to the layout's
        // top plus the header height. For example, top 120 and header 80 scroll to 200 over 300
        // ms.
        binding.layout.addOnLayoutChangeListener { calendarView, _, _, _, _, _, _, _, _ ->
            if (reservationViewModel.streams.filteredTimesLiveData.value?.isNotEmpty() == true) {
                ObjectAnimator.ofInt(
                    binding.scrollView,
                    "scrollY",
                    calendarView.top + binding.headerLayout.measuredHeight
                ).apply {
                    duration = 300
                    start()
                }
            }
        }
        observeViewModelState()
        collectLifecycleState()
    }

    override fun getReservationViewModel() = reservationViewModel

    private fun ReservationBinding.setupCalendar() {
        calendarContainer.apply {
            setCalendarItemClickListener {
                onScheduleClicked(it)
            }
            setCalendarLeftButtonClickListener {
                onLeftButtonClicked()
            }
            setCalendarRightButtonClickListener {
                onRightButtonClicked()
            }
        }
        // The view model and minute listener are handed to the layout's data binding.
        // executePendingBindings applies them immediately rather than on the next frame.
        viewModel = reservationViewModel
        listener = minuteClickListener
        executePendingBindings()
    }

    private fun observeViewModelState() {
        with(reservationViewModel.streams) {
            // Each loaded-state value is passed straight to filterTimes.
            dataLoadedStream.observe(viewLifecycleOwner) { applyLoadingState(it) }
            scheduleItemsLiveData.observe(viewLifecycleOwner) { applyAvailableSchedules(it) }
        }
    }

    private fun applyLoadingState(state: Boolean) = reservationViewModel.filterTimes(state)

    private fun applyAvailableSchedules(items: List<ReservationSchedule>) {
        // An empty list leaves whatever the calendar already shows.
        if (items.isNotEmpty()) {
            binding.calendarContainer.apply {
                // The default schedule is emitted before the new items are set.
                emitDefaultSchedule()
                setSchedules(items)
            }
        }
    }

    private fun CommonCalendarContainer.onLeftButtonClicked() {
        val dateTime = currentDateTime.V().o()
        val today = b_2.b0().V().o()
        // Moving back is only allowed while the shown date is not before today
        if (dateTime.d(today) >= 0) {
            moveToPreviousMonth()
            // This reloads for currentDateTime as it stands after the move, so it fetches the
            // newly shown month.
            reservationViewModel.loadSchedule(currentDateTime)
        }
    }

    private fun CommonCalendarContainer.onRightButtonClicked() {
        moveToNextMonth()
        reservationViewModel.loadSchedule(currentDateTime)
    }

    private fun CommonCalendarContainer.onScheduleClicked(schedule: ReservationSchedule) {
        // The select event is sent for every date click, including full and closed days.
        receptionAnalyticsManager.sendSelectEvent(
            "예약",
            ReceptionTracker.ListView.DATE,
            ReceptionTracker.ViewType.Select,
            schedule.date,
            null
        )

        // Only a POSSIBILITY date loads times and is emitted to the calendar. The other two states
        // just show a toast.
        when (schedule.state) {
            ScheduleState.POSSIBILITY -> {
                reservationViewModel.loadTimes(schedule.date)
                emitSchedule(schedule)
            }
            ScheduleState.RESERVATION_FULL -> context.showToast("예약이 마감되었습니다.")
            ScheduleState.CLOSE_DAY -> context.showToast("예약이 불가능한 날짜입니다.")
        }
    }

    /**
     * This listener is public and is given to the layout binding in setupCalendar. The title is
     * set from the patient name before the time is selected.
     */
    val minuteClickListener = object : ReservationTimeBinder.OnMinuteSelectedListener {
        override fun onMinuteSelected(item: ReservationTime.ReservationMinute) {
            reservationViewModel.setTitle(
                patientName = (sharedViewModel.uiState.value.userState.users.first() as WrappingUser).name,
            )
            reservationViewModel.selectTime(item)
        }
    }

    private fun collectLifecycleState() {
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                viewLifecycleOwner.launchOnLifecycle {
                    launch {
                        // Every emission of the receipt container state resets the reservation
                        // target. The hospital id is read from the current UI state. The doctor id
                        // falls back to an empty string when no item is selected, and the symptom
                        // id stays null when no symptom is chosen.
                        sharedViewModel.uiState.map { it.receiptContainerState }
                            .collect {
                                reservationViewModel.setReservationTarget(
                                    hospitalId = sharedViewModel.uiState.value.hospitalId,
                                    doctorId = it.telvoLinSectionState.selectedItem?.unitKey ?: "",
                                    symptomId = it.symptomSectionState.selectedSymptom?.id
                                )
                            }
                    }
                }
            }
        }
    }

    fun withBinding(body: (ReservationBinding) -> Unit) {
        // The body runs at once with the current binding.
        body(binding)
    }

    companion object {
        fun newInstance() = ReservationCalendarFragment().apply {
            // New instances carry an empty argument bundle.
            arguments = Bundle()
        }
    }

}
