/*
 * Screen for choosing a reservation date, hour and minute, backed by a ReservationViewModel shared
 * across the activity. onViewCreated binds the view model and listeners, loads the inspection
 * named by the "inspectionId" argument, and observes the data source: the title goes to the
 * toolbar, reception information opens the reception information screen, completion opens the
 * reservation deep link, and schedule results feed the calendar. A successful result for request
 * code 23456 triggers reserve and brings the third-party agreement in line with the returned
 * choice.
 */
package com.valdevio.dallalia.ui.view.reception.reservation.simple

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.fragment2.BaseBindingFragment
import app.ui.binding3.CalendarBinding4 as CalendarBinding
import analytics2.ViewBindings
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.ScheduleTime
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.ReceptionInformationEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import app.navigation2.Navigator
import app.inspection2.ReservationViewModel

class SimplyReservationFragment : BaseBindingFragment<CalendarBinding, ReservationViewModel>() {
    /**
     * Scoped to the activity, so the state is shared with other fragments of the same activity.
     */
    override val viewModel by activityViewModels<ReservationViewModel>()

    override fun onSecondEvent(event: ActivityResultEvent) {
        super.onSecondEvent(event)

        if (event.resultCode == Activity.RESULT_OK && event.requestCode == 23456) {
            viewModel.reserve()

            // Null when the result carries no intent, and false when the intent lacks the extra.
            val isCheck = event.intent?.getBooleanExtra("isCheck", false)

            // Null when there is no user or no agreement of type "THE_THIRD".
            val isAgreementThirdParty =
                UserManager.user?.agreements?.firstOrNull { it.type == "THE_THIRD" }?.isAgreement

            // An update is sent only when the stored value differs from the returned one, and a
            // null stored value counts as different.
            if (isAgreementThirdParty != isCheck) {
                viewModel.updateThirdPartyAgreement(isCheck!!)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is handed to the base class before super.onCreateView, whose view is
        // returned.
        initBinding(CalendarBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarLineHidden()

        withBinding {
            it.setViewModel(viewModel)
            // The day listener receives hour-row selections and the filter listener receives
            // minute selections, as the two objects below show.
            it.setDayListener(itemListener)
            it.setFilterListener(scheduleListener)

            // Applies the variables at once, before any observer below fires.
            it.executePendingBindings()
        }

        // A missing argument becomes an empty string, but requireArguments throws if there is no
        // arguments bundle at all.
        viewModel.loadInspection(requireArguments().getString("inspectionId") ?: "")

        viewModel.dataSource.getHospitalTitleText().observe(viewLifecycleOwner) { title ->
            setToolbarTitle(title)
        }

        // MedicalQuestionnaireType.valueOf needs a constant named like
        // HospitalMedicalType.RESERVATION, or it throws IllegalArgumentException.
        viewModel.dataSource.getReservationInformationData().observe(viewLifecycleOwner) { information ->
            val interviewType = HospitalMedicalType.RESERVATION

            Navigator(hostContext)
                .fragmentLauncher
                .openReceptionInformation(
                    interviewType,
                    information.hospitalTitle,
                    ReceptionInformationEntity.Response(
                        MedicalQuestionnaireType.valueOf(interviewType.name),
                        LorraLorType.CONTACT,
                        information.hospitalTitle,
                        information.hospitalTel,
                        true,
                        information.usePaper,
                        null,
                        information.automaticIssuancePaper,
                        0
                    )
                )
        }

        viewModel.dataSource.getReservationCompleteEventData().observe(viewLifecycleOwner) {
            // The emitted value is ignored; any emission opens the deep link.
            Navigator.openDeepLink(hostContext, DeepLinkType.RESERVATION.getDdocdocUri())
        }

        viewModel.dataSource.getScheduleResultData().observe(viewLifecycleOwner) {
            // Null results are skipped, so the calendar keeps its previous data.
            it?.let { withBinding { itBinding -> itBinding.calendar.setData(it) } }
        }

        withBinding {
            it.calendar.setOnItemClickListener(this::onScheduleSelected)
        }
    }

    /**
     * Hour rows of the time line are passed to the view model as hour selections.
     */
    private val itemListener = object : ViewBindings.ReservationTimeLineListener {
        override fun onReservationSelected(item: ReservationTimeLine) {
            viewModel.selectionListener.onHourSelected(item)
        }
    }
    /**
     * Schedule times are passed to the view model as minute selections.
     */
    private val scheduleListener = object : ViewBindings.ScheduleTimeListener {
        override fun onScheduleSelected(item: ScheduleTime) {
            viewModel.selectionListener.onMinuteSelected(item)
        }
    }

    /**
     * Resets the time list to its first row, reports the date to the view model, then hands the
     * scroll view to ScrollToTopConsumer on the main thread 150 ms later. binding.scrollView is
     * read immediately, when this method runs, not when the delay ends.
     */
    private fun onScheduleSelected(schedule: ReservationSchedule) {
        withBinding {
            it.dayList.scrollToPosition(0)
        }

        viewModel.selectionListener.onDateSelected(schedule)

        Observable
            .just(binding.scrollView)
            .observeOn(AndroidSchedulers.mainThread())
            .delay(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(ScrollToTopConsumer)
    }
}
