/*
 * Shows the user's visited-hospital list in a RecyclerView and turns every click, pull-to-refresh,
 * timer tick, login event and fragment result into a HospitalVisitAction for
 * RecentVisitedHospitalViewModel. The view model answers through two streams. The state stream is
 * split into three distinct-until-changed slices that toggle the not-logged-in layout, fill the
 * adapter and toggle the empty layout. The pagingFlow stream's side effects open activities,
 * dialogs and snackbars, drive the swipe spinner and progress dialog, start the injected timer, or
 * publish the first item's coordinates. Collectors and result listeners are bound to the view
 * lifecycle, and onDestroyView stops the timer and detaches the adapter.
 */
package com.valdevio.dallalia.feature.hospital.visit

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.bottomsheet.MembershipBottomSheet
import app.click.DebouncedClickListener
import app.core.EventHub
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.hospital.detail.HospitalCompatInterface
import app.navigation4.HospitalNavigation
import app.reception.ui.ButtonState2
import app.timer.TimerController
import search.SearchNavigation
import ui.snackbar.BuiltSnackbar
import databinding.FragmentRecentVisitedHospitalBinding
import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionDateResult
import com.valdevio.dallalia.feature.hospital.detail.dialog.SelectReceptionDialog
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import com.valdevio.dallalia.feature.hospital.visit.RecentVisitedHospitalEvent.SideEffect
import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class RecentVisitedHospitalFragment : Hilt_RecentVisitedHospitalFragment<FragmentRecentVisitedHospitalBinding>(FragmentRecentVisitedHospitalBinding::inflate) {
    /**
     * Passed as the first argument of the reception and reservation intents; the waiting-status
     * sheet and the tab listener repeat the same text as separate literals, so editing this field
     * does not change them.
     */
    private val title: String = "다녀온 병원"

    companion object {
        /**
         * Takes no arguments and sets no arguments Bundle; this class never reads one.
         */
        fun create4(): RecentVisitedHospitalFragment = RecentVisitedHospitalFragment()
    }

    /**
     * Started only by the StartTimer side effect and stopped in onDestroyView; its ticks reach the
     * view model only while the view is resumed.
     */
    @Inject
    lateinit var hospitalOpenRunTimer: TimerController

    @Inject
    lateinit var hospitalCompatInterface: HospitalCompatInterface

    @Inject
    lateinit var hospitalNavigation: HospitalNavigation

    @Inject
    lateinit var tracker: SearchNavigation

    /**
     * The timer is stopped so ticks do not outlive the view. The adapter is nulled because it is a
     * fragment-scoped field that outlives each RecyclerView, and detaching it drops the link
     * between the two.
     */
    override fun onDestroyView() {
        hospitalOpenRunTimer.stop()
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * Sends ClickRetry on every resume, including the first one right after onViewCreated and each
     * return from an activity started below.
     */
    override fun onResume() {
        super.onResume()
        viewModel.handleAction(HospitalVisitAction.ClickRetry)
    }

    /**
     * Fragment-scoped, so its state survives view recreation and is re-collected by each new view.
     */
    private val viewModel by viewModels<RecentVisitedHospitalViewModel>()

    /**
     * setupViews attaches the adapter before observeState starts collectors that submit lists. The
     * result listeners come last and use the same view lifecycle.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeState()  // ⭐ StateFlow 구독
        registerResultListeners()
    }

    /**
     * Built once per fragment and reattached in each setupViews; every row callback only converts
     * the row event into an action through the helper methods below.
     */
    private val adapter: HospitalVisitAdapter =
        HospitalVisitAdapter(
            headerButtonClickListener = { onAddHospitalClicked() },
            footerButtonClickListener = { onSearchClicked() },
            itemClickListener = { hospitalId, hospitalName ->
                onHospitalSelected(hospitalId, hospitalName)
            },
            waitingStatusClickListener = { hospitalId ->
                onHospitalOpened(hospitalId)
            },
            buttonClickListener = { hospitalId, hospitalTitle, buttonState ->
                onHospitalButtonClicked(hospitalId, hospitalTitle, buttonState)
            }
        )

    /**
     * The timer's tickFlow is collected only while the view is RESUMED. flowWithLifecycle cancels
     * collection on pause and restarts it on resume, so ticks emitted while paused never become
     * TimeTick actions.
     */
    private fun setupViews() {
        binding.recyclerView.adapter = adapter
        // With no item animator, each submitted list redraws rows without change animations.
        binding.recyclerView.itemAnimator = null
        // The spinner shown by the pull gesture is turned off only when the NaviToHome side effect
        // arrives.
        binding.swipeRefresh.setOnRefreshListener {
            onRefreshRequested()
        }

        // Unlike the adapter's footer callback, which sends ClickConfirmButton, this button sends
        // ClickFooterButton; the login button below uses the same 500 value and opens the login
        // dialog on the child fragment manager without involving the view model.
        binding.btnFindHospital.setOnClickListener(
            DebouncedClickListener(
                500,
                onSingleClick = {
                    viewModel.handleAction(HospitalVisitAction.ClickFooterButton)
                }
            )
        )

        // 비회원 레이아웃의 로그인 버튼
        binding.layoutNotLogin.buttonLogin.setOnClickListener(
            DebouncedClickListener(
                500,
                onSingleClick = {
                    hospitalCompatInterface.showLoginDialog(childFragmentManager)
                }
            )
        )

        // Timer tick observer - lifecycle-aware
        hospitalOpenRunTimer.tickFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { second ->
                viewModel.handleAction(HospitalVisitAction.TimeTick(second))
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Five collectors run on the view lifecycle scope. The login collector has no
     * flowWithLifecycle, so it keeps running while the view is stopped. The not-logged-in toggle
     * follows STARTED. The list, the empty layout and the side effects follow RESUMED.
     */
    private fun observeState() {
        // Only LoggedResult events from the shared EventHub are used; filterIsInstance drops every
        // other event type.
        EventHub.eventFlow
            .filterIsInstance<EventHub.Event.LoggedResult>()
            .onEach { event ->
                if (event.isLogin) {
                    // isResumed is read at the moment the event arrives and passed along, so it
                    // tells whether this fragment was in front when the login finished.
                    viewModel.handleAction(HospitalVisitAction.LogIn(isResumed = isResumed))
                } else {
                    // A LoggedResult with isLogin false is sent as ClickBackButton.
                    viewModel.handleAction(HospitalVisitAction.ClickBackButton)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // 회원/비회원 레이아웃 전환
        viewModel.state
            .map { it.notLoginLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { isVisible ->
                binding.layoutNotLogin.root.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // 리스트 업데이트 - UI 구독 lifecycle을 따름
        viewModel.state
            .map { it.items }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { items ->
                adapter.submitList(items)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // 빈 상태 레이아웃 전환 - UI 구독 lifecycle을 따름
        viewModel.state
            .map { it.emptyLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { isVisible ->
                binding.layoutEmpty.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // SideEffect 구독
        viewModel.pagingFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { sideEffect ->
                when (sideEffect) {
                    // This branch only dismisses the progress dialog that RefreshList shows;
                    // nothing is navigated here.
                    SideEffect.NaviBack -> {
                        childFragmentManager.dismissProgressDialog()
                    }

                    // Ends the swipe spinner started by pull-to-refresh or by ReloadList.
                    SideEffect.NaviToHome -> {
                        binding.swipeRefresh.isRefreshing = false
                    }

                    is SideEffect.NaviToSolriVia -> {
                        // The id, title and userSSN from the side effect are handed to the intent
                        // factory in that order.
                        val intent = hospitalCompatInterface.createSolriViaIntent(
                            requireContext(),
                            sideEffect.id,
                            sideEffect.title,
                            sideEffect.userSSN
                        )
                        startActivity(intent)
                    }

                    is SideEffect.NaviToHospitalDetail -> {
                        // The detail screen receives a HospitalDetailPayload built from the side
                        // effect's id and title.
                        val intent = hospitalNavigation.createDetailIntent(
                            requireContext(),
                            HospitalDetailPayload(
                                hospitalId = sideEffect.id,
                                hospitalTitle = sideEffect.title
                            )
                        )
                        startActivity(intent)
                    }

                    is SideEffect.NaviToReceipt -> {
                        // The first text argument is the fragment's own title field. The hospital
                        // title comes fourth, after the id.
                        val intent = hospitalCompatInterface.createReceptionIntent(
                            requireContext(),
                            title,
                            sideEffect.id,
                            sideEffect.title
                        )
                        startActivity(intent)
                    }

                    is SideEffect.NaviToReservation -> {
                        // Same argument order as the reception intent: screen title, hospital id,
                        // hospital title.
                        val intent = hospitalCompatInterface.createReservationIntent(
                            requireContext(),
                            title,
                            sideEffect.id,
                            sideEffect.title
                        )
                        startActivity(intent)
                    }

                    // This branch starts VisitedHospitalActivity; no dialog is created here.
                    SideEffect.ShowLoginRequiredDialog -> {
                        val intent = VisitedHospitalActivity.createIntent(requireContext())
                        startActivity(intent)
                    }

                    SideEffect.NaviToHospitalSearch -> {
                        val intent = hospitalCompatInterface.createHospitalSearchIntent(requireContext())
                        startActivity(intent)
                    }

                    // The dialog stays up until a NaviBack side effect dismisses it.
                    SideEffect.RefreshList -> {
                        childFragmentManager.showProgressDialog()
                    }

                    is SideEffect.ShowSelectReceptionDateDialog -> {
                        // The show tag is the same string as the child result key registered
                        // below, whose listener reads the chosen date from RESULT.
                        val dialog = SelectReceptionDialog.newInstance(sideEffect.payload)
                        dialog.show(childFragmentManager, "SelectReceptionDateDialog")
                    }

                    is SideEffect.ShowSnackBar -> {
                        // Anchored to the binding root with the large bottom margin option.
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(sideEffect.message)
                            .setLargeBottomMargin()
                            .show()
                    }

                    // Turns the spinner on directly; unlike a pull gesture, it sends no action.
                    SideEffect.ReloadList -> {
                        binding.swipeRefresh.isRefreshing = true
                    }

                    is SideEffect.ShowWaitingStatusDialog -> {
                        // The tag matches the TreatmentsWaitingStatusDialog result key, whose
                        // listener reads MEMBERSHIP_USER_TYPE.
                        val dialog = MembershipBottomSheet.newInstance(sideEffect.hospitalId, "다녀온 병원")
                        dialog.show(childFragmentManager, "TreatmentsWaitingStatusDialog")
                    }

                    is SideEffect.StartTimer -> {
                        // Ticks from this start reach the view model through the collector set up
                        // in setupViews.
                        hospitalOpenRunTimer.startTicking(sideEffect.time)
                    }

                    is SideEffect.SendFirstItemPosition -> {
                        // For example, lat 37.5 and lng 127.0 arrive as LATITUDE 37.5 and
                        // LONGITUDE 127.0.
                        val result = bundleOf(
                            "LATITUDE" to sideEffect.lat,
                            "LONGITUDE" to sideEffect.lng
                        )

                        // Sent on the activity's fragment manager, so whichever listener holds
                        // FIRST_HOSPITAL_ITEM there receives it, not only this fragment's parent.
                        requireActivity().supportFragmentManager
                            .setFragmentResult("FIRST_HOSPITAL_ITEM", result)
                    }

                    SideEffect.NaviToMembership -> {
                        val intent = hospitalCompatInterface.createMembershipIntent(requireContext())
                        startActivity(intent)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * OwnMedicalRecord is registered on the activity manager, the tab key on the parent manager,
     * and the two dialog keys on the child manager where those dialogs are shown. Each listener is
     * tied to viewLifecycleOwner, so it is removed with the view and registered again on the next
     * onViewCreated. A fragment manager keeps one listener per key, so a later listener on the
     * same key and manager replaces this one.
     */
    private fun registerResultListeners() {
        // Medical record result
        requireActivity().supportFragmentManager
            .setFragmentResultListener(
                "OwnMedicalRecord",
                viewLifecycleOwner
            ) { requestKey, bundle ->
                onRecordResult(requestKey, bundle)
            }

        // Tab selection
        parentFragmentManager
            .setFragmentResultListener(
                "다녀온 병원",
                viewLifecycleOwner
            ) { requestKey, bundle ->
                onTabSelected(requestKey, bundle)
            }

        // Reception date selection
        childFragmentManager
            .setFragmentResultListener(
                "SelectReceptionDateDialog",
                viewLifecycleOwner
            ) { requestKey, bundle ->
                onReceptionDateSelected(requestKey, bundle)
            }

        // Treatment waiting status
        childFragmentManager
            .setFragmentResultListener(
                "TreatmentsWaitingStatusDialog",
                viewLifecycleOwner
            ) { requestKey, bundle ->
                onMembershipTypeSelected(requestKey, bundle)
            }
    }

    /**
     * A pull-to-refresh is sent as ClickDismiss.
     */
    private fun onRefreshRequested() {
        viewModel.handleAction(HospitalVisitAction.ClickDismiss)
    }

    private fun onAddHospitalClicked() {
        viewModel.handleAction(HospitalVisitAction.ClickHeaderButton)
    }

    private fun onSearchClicked() {
        viewModel.handleAction(HospitalVisitAction.ClickConfirmButton)
    }

    private fun onHospitalSelected(hospitalId: String, hospitalName: String) {
        viewModel.handleAction(
            HospitalVisitAction.ClickHospitalItem(
                hospitalId = hospitalId,
                title = hospitalName
            )
        )
    }

    /**
     * The bottom sheet opens only if the view model answers with ShowWaitingStatusDialog.
     */
    private fun onHospitalOpened(hospitalId: String) {
        viewModel.handleAction(HospitalVisitAction.ClickShowWaitingStatusButton(hospitalId = hospitalId))
    }

    /**
     * The row's ButtonState2 is passed through unchanged, together with the id and title.
     */
    private fun onHospitalButtonClicked(
        hospitalId: String,
        hospitalTitle: String,
        buttonState: ButtonState2
    ) {
        viewModel.handleAction(
            HospitalVisitAction.ClickReceptionButton(
                hospitalId = hospitalId,
                title = hospitalTitle,
                button = buttonState
            )
        )
    }

    /**
     * Both the key and the bundle are ignored; any result on OwnMedicalRecord sends
     * ClickShowVisitedHospitals.
     */
    private fun onRecordResult(requestKey: String, bundle: Bundle) {
        viewModel.handleAction(HospitalVisitAction.ClickShowVisitedHospitals)
    }

    /**
     * Only TAB_SELECT_TYPE equal to TAB_SELECT sends ScreenStarted; a missing value or any other
     * string does nothing. A bundle carrying TAB_SELECT therefore sends one ScreenStarted per
     * result.
     */
    private fun onTabSelected(requestKey: String, bundle: Bundle) {
        val type = bundle.getString("TAB_SELECT_TYPE")
        when (type) {
            "TAB_SELECT" -> {
                viewModel.handleAction(HospitalVisitAction.ScreenStarted)
            }
        }
    }

    private fun onReceptionDateSelected(requestKey: String, bundle: Bundle) {
        // API 33 and later use the type-checked getParcelable overload, and older versions fall
        // back to the deprecated untyped call.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getParcelable(
                "RESULT",
                SelectReceptionDateResult::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable("RESULT")
        }
        // OtherDay becomes ClickReservationOtherDay and Today becomes ClickReceiptToday, each
        // carrying the hospital id and title taken from the dialog result.
        when (result) {
            is SelectReceptionDateResult.OtherDay -> {
                viewModel.handleAction(
                    HospitalVisitAction.ClickReservationOtherDay(
                        result.hospitalId,
                        result.hospitalTitle
                    )
                )
            }

            is SelectReceptionDateResult.Today -> {
                viewModel.handleAction(
                    HospitalVisitAction.ClickReceiptToday(
                        result.hospitalId,
                        result.hospitalTitle
                    )
                )
            }

            // A bundle without a RESULT entry yields null, and no action is sent.
            null -> {}
        }
    }

    private fun onMembershipTypeSelected(requestKey: String, bundle: Bundle) {
        // Same API split as the reception result. On older versions, a value of another type
        // becomes null through as?. A null from either branch returns early, so no action is sent.
        val membershipUserType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("MEMBERSHIP_USER_TYPE", MembershipUserType::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("MEMBERSHIP_USER_TYPE") as? MembershipUserType
        } ?: return
        viewModel.handleAction(
            HospitalVisitAction.ReturnFromTreatmentsWaitingStatusDialog(
                membershipUserType
            )
        )
    }

}
