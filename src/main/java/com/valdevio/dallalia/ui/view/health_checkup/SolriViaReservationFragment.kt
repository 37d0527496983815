/*
 * Shows a booking calendar for a health-checkup reservation and links it to a shared bottom
 * button, using two view models scoped to the host activity. Schedule data from
 * SolriViaReservationViewModel sets the calendar's date range and filters its days. A date tap
 * reports a POSSIBILITY or DENY selection back to that view model, and only a POSSIBILITY tap
 * enables the button through AgreementViewModel. onResume sets up the button and loads the
 * schedule only if it was never loaded. When the save succeeds, the hospital arguments from
 * newInstance are logged as an analytics event and the reservation deep link is opened.
 */
package com.valdevio.dallalia.ui.view.health_checkup

import app.analytics2.EventTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.global.MessageViewModel
import com.valdevio.dallalia.component.CommonCalendarContainer
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonState
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonType
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ScreenType
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.CalendarContainerBinding
import dagger.Lazy
import app.agreement3.AgreementViewModel
import app.agreement3.SolriViaReservationViewModel
import app.agreement3.SolriViaReservationViewModel.SelectedReservation
import javax.inject.Inject
import app.di.StringResources
import app.ui.showToast
import app.navigation2.Navigator

@AndroidEntryPoint
class SolriViaReservationFragment :
    Hilt_SolriViaReservationFragment<CalendarContainerBinding, MessageViewModel>() {

    @Inject
    lateinit var dfineryManager: Lazy<EventTracker>

    /**
     * Because this view model is scoped to the activity, its possibilityDate survives when the
     * fragment is recreated, and onResume uses that value to skip reloading.
     */
    override val viewModel by activityViewModels<SolriViaReservationViewModel>()
    /**
     * This activity-scoped view model holds the shared button's type, text and enabled state and
     * the current screen type, so other screens of the same activity see these changes.
     */
    private val buttonViewModel by activityViewModels<AgreementViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before super is called, and the view returned is whatever the
        // base class's onCreateView yields.
        binding = CalendarContainerBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.observables.run {
            scheduleData.observe(viewLifecycleOwner) { scheduleData ->
                binding.firstText.text = getString(
                    StringResources.reservationPeriodGuide,
                    scheduleData.reservationStartsInDays.toString(),
                    scheduleData.reservationPeriod.toString()
                )
                // The lower bound is counted in days and the upper bound in months, so
                // reservationStartsInDays = 3 and reservationPeriod = 2 set a range of 3 days to 2
                // months, as the calendar reads them.
                binding.calendar.setMinDate(
                    scheduleData.reservationStartsInDays,
                    CommonCalendarContainer.Companion.PeriodType.DAY
                )
                binding.calendar.setMaxDate(
                    scheduleData.reservationPeriod,
                    CommonCalendarContainer.Companion.PeriodType.MONTH
                )
                // If the item list is empty, filterSchedules is not called and the calendar keeps
                // its previous filtering.
                if (scheduleData.items.isNotEmpty()) {
                    binding.calendar.filterSchedules(scheduleData.items)
                }
            }

            saveSuccessEvent.observe(viewLifecycleOwner) {
                // requireArguments throws when no arguments were set, and getString returns null
                // for a missing key; that null is passed into the event map.
                val hospitalId = requireArguments().getString("hospitalId")
                val hospitalTitle = requireArguments().getString("hospitalTitle")
                dfineryManager.get().logEvent(
                    EventTracker.EventName.SCREENING_COMPLETE.eventName,
                    mapOf(
                        EventTracker.EventParam.HOSPITAL_ID.key to hospitalId,
                        EventTracker.EventParam.HOSPITAL_NAME.key to hospitalTitle,
                        EventTracker.EventParam.CARE_TYPE.key to "건강검진"
                    )
                )
                // The deep link opens only after the completion event has been logged.
                Navigator.openDeepLink(requireContext(), DeepLinkType.RESERVATION.getDdocdocUri())
            }

            possibilityDate.observe(viewLifecycleOwner) { enable ->
                // do nothing
            }
        }

        buttonViewModel.run {
            // Only a previous screen of RESERVATION changes anything: the screen type becomes
            // RECEPTION_INFORMATION, and every other value is ignored.
            liveDataSource.previousScreen.observe(viewLifecycleOwner) {
                if (it == ScreenType.RESERVATION) {
                    actions.setScreenType(ScreenType.RECEPTION_INFORMATION)
                }
            }
        }

        binding.calendar.run {
            setCalendarItemClickListener { schedule: ReservationSchedule ->
                when (schedule.state) {
                    ScheduleState.POSSIBILITY -> {
                        viewModel.actions.onDateSelected(
                            SelectedReservation(
                                date = schedule.date,
                                state = SelectedReservation.ReservationState.POSSIBILITY
                            )
                        )
                        emitSchedule(schedule)
                        buttonViewModel.actions.updateButtonState(
                            ButtonState(
                                direction = ButtonState.Direction.RIGHT,
                                enabled = true,
                            )
                        )
                    }

                    else -> {
                        requireContext().showToast("예약이 불가능한 날짜입니다.")
                        viewModel.actions.onDateSelected(
                            SelectedReservation(
                                date = schedule.date,
                                state = SelectedReservation.ReservationState.DENY
                            )
                        )
                    }
                }
            }
            // Each month change reloads the schedule, and the new data reaches the calendar
            // through the scheduleData observer.
            setCalendarLeftButtonClickListener {
                binding.calendar.moveToPreviousMonth()
                viewModel.loadSchedule()
            }
            setCalendarRightButtonClickListener {
                binding.calendar.moveToNextMonth()
                viewModel.loadSchedule()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        buttonViewModel.actions.let {
            it.setButtonType(ButtonType.OneButton)
            // The button is enabled only when possibilityDate is exactly true, so a null value
            // (nothing loaded yet) and false both disable it.
            it.updateButtonState(
                ButtonState(
                    direction = ButtonState.Direction.RIGHT,
                    enabled = viewModel.observables.possibilityDate.value == true
                )
            )
            val firstText = getString(StringResources.reservationButtonText)
            it.setFirstText(firstText)
            // This RESERVATION value is the one the previousScreen observer checks for.
            it.setScreenType(ScreenType.RESERVATION)
        }
        // 한번도 일정을 읽지 않은 경우 해당 정보를 읽음
        if (viewModel.observables.possibilityDate.value == null) {
            viewModel.loadSchedule()
        }
    }

    companion object {
        /**
         * The keys put into the arguments here must match the keys read in the saveSuccessEvent
         * observer. An instance built without this factory has no arguments and throws there.
         */
        fun newInstance(hospitalId: String, hospitalTitle: String) =
            SolriViaReservationFragment().apply {
                arguments = bundleOf(
                    "hospitalId" to hospitalId,
                    "hospitalTitle" to hospitalTitle,
                )
            }
    }
}
