/*
 * Shows the reservation screen for one inspection and hands the user's choices to a view model
 * shared across the activity. The factory stores the inspection id in the arguments. onViewCreated
 * binds the view model and two adapter listeners into the layout, starts loading, and observes
 * four screen-state streams: they set the title, open the agreement dialog, navigate and broadcast
 * a refresh when booking completes, and fill the calendar. A calendar tap forwards the chosen day
 * and then scrolls down. The reservation is only submitted from the agreement dialog's confirm
 * button.
 */
package com.valdevio.dallalia.ui.view.reception.reservation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import base.BaseViewModelFragment
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.common.network.requestbody.AgreementPolicy
import com.valdevio.dallalia.presentation.common.network.requestbody.PolicyBody
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.LorraLorType
import com.valdevio.dallalia.presentation.model.ScheduleTime
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationResult
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTimeLine
import com.valdevio.dallalia.presentation.viewmodel.reception.SimplyReservationViewModel
import databinding.SimplyReservationBinding
import dialog.AgreementDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import navigation.AppNavigator
import schedule.ScheduleAdapter

class SimplyReservationFragment : BaseViewModelFragment<SimplyReservationBinding, SimplyReservationViewModel>() {
    /**
     * The id goes into the arguments bundle rather than a field, so it is restored when the
     * framework recreates the fragment.
     */
    companion object Factory {
        const val PARAM_INSPECTION_ID = "inspectionId"

        fun create(inspectionId: String) = SimplyReservationFragment().apply {
            arguments = bundleOf(PARAM_INSPECTION_ID to inspectionId)
        }
    }

    /**
     * activityViewModels returns the instance owned by the activity, so loaded data and selections
     * outlive this fragment's view.
     */
    override val viewModel: SimplyReservationViewModel by activityViewModels()

    /**
     * The adapter receives this through the binding variable set in onViewCreated, and row taps
     * reach the view model's selection listener.
     */
    private val timelineListener = object : ScheduleAdapter.TimelineListener {
        override fun onClick(item: ReservationTimeLine) {
            viewModel.selectionListener.onTimelineSelected(item)
        }
    }

    private val scheduleListener = object : ScheduleAdapter.ScheduleListener {
        override fun onClick(item: ScheduleTime) {
            viewModel.selectionListener.onScheduleTimeSelected(item)
        }
    }

    override fun withBinding(body: (SimplyReservationBinding) -> Unit) {
        body(binding)
    }

    /**
     * setBinding runs before super.onCreateView, and the view returned is whatever super returns.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.run {
            setBinding(SimplyReservationBinding.inflate(inflater))
            super.onCreateView(inflater, container, savedInstanceState)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // executePendingBindings applies the variables at once, so the layout is bound before
        // loading starts below.
        withBinding {
            it.viewModel = this@SimplyReservationFragment.viewModel
            it.timelineListener = this@SimplyReservationFragment.timelineListener
            it.scheduleListener = this@SimplyReservationFragment.scheduleListener
            it.executePendingBindings()
        }
        viewModel.loadInspectionReservation(requireArguments().getString(PARAM_INSPECTION_ID) ?: "")
        // Each observer uses viewLifecycleOwner, so it stops with the view and is not registered
        // twice if the view is recreated.
        viewModel.screenState.apply {
            reserveButtonText.observe(viewLifecycleOwner, ::onInspectionIdChanged)
            reservationInformationLiveData.observe(viewLifecycleOwner, ::onReservationStateChanged)
            reservationCompletedEvent.observe(viewLifecycleOwner, ::onRefreshRequested)
            calendarResultLiveData.observe(viewLifecycleOwner, ::onReservationResultChanged)
        }

        binding.calendarView.setOnItemClickListener {
            binding.timeListView.m1(0)
            viewModel.selectionListener.onReservationScheduleSelected(it)

            // The 150 ms delay on the main thread lets the view react to the new day before
            // fullScroll jumps to the bottom.
            Observable.just(binding.scrollView)
                .observeOn(AndroidSchedulers.mainThread())
                .delay(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { scrollView ->
                    scrollView.fullScroll(View.FOCUS_DOWN)
                }
                .addTo()
        }
    }

    /**
     * The reserveButtonText stream is used as the screen title.
     */
    private fun onInspectionIdChanged(string: String) {
        setTitle(string)
    }

    /**
     * Each emission opens a new agreement dialog built from the hospital and paper fields.
     */
    private fun onReservationStateChanged(data: SimplyReservationViewModel.ReservationInformationData) {
        showAgreementDialog(
            hospitalTitle = data.hospitalTitle,
            hospitalTel = data.hospitalTel,
            usePaper = data.usePaper,
            automaticIssuancePaper = data.automaticIssuancePaper
        )
    }

    /**
     * The event carries no data. A deep link reopens the reservation screen, and a local broadcast
     * with action "medicalRefresh" reaches in-process receivers registered for it.
     */
    private fun onRefreshRequested(@Suppress("UNUSED_PARAMETER") unused: Void?) {
        AppNavigator.openDeepLink(mContext, DeepLinkType.RESERVATION.uri)

        LocalBroadcastManager.getInstance(mContext)
            .sendBroadcast(Intent("medicalRefresh"))
    }

    /**
     * A null result is ignored, so the calendar keeps its previous data.
     */
    private fun onReservationResultChanged(result: ReservationResult?) {
        if (result != null) {
            binding.calendarView.setData(result)
        }
    }

    /**
     * The agreement callback posts one policy with its checked state, runs the request on the io
     * scheduler and handles the result on the main thread.
     */
    fun showAgreementDialog(
        hospitalTitle: String?,
        hospitalTel: String?,
        usePaper: Boolean,
        automaticIssuancePaper: Boolean?
    ) {
        // Any exception from building or showing the dialog is printed and swallowed, so the
        // screen stays open without the dialog.
        try {
            AgreementDialog(
                context = mContext,
                type = HospitalMedicalType.RESERVATION,
                waitingType = LorraLorType.CONTACT,
                hospitalTitle = hospitalTitle,
                hospitalPhone = hospitalTel,
                isShowServiceCheckbox = false,
                isShowPaperCheckbox = usePaper,
                isAutomaticIssuancePaper = automaticIssuancePaper,
                buttonClickListener = { viewModel.submitReservation() },
                agreementsSendToServer = { data, isCheck ->
                    Retro.instance.loginService
                        .postAgreements(AgreementPolicy(arrayListOf(PolicyBody(data.ddocdocPolicy!!, isCheck))))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeCompletable()
                }
            ).show()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
