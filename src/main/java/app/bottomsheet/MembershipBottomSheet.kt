/*
 * Shows a bottom sheet listing treatment waiting items, with enabled and disabled entries kept in
 * two adapters joined in one list, plus a no-wait notice and a membership subscription button
 * whose visibility follows view model state. The hospital id and entry point travel in the
 * arguments bundle from newInstance, are sent to the view model when the view is created, and the
 * entry point is sent again on subscription clicks. State and one-shot effects are collected on
 * the view lifecycle, so the binding is inflated before collection starts and cleared after the
 * view is destroyed.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import app.bottomsheet.databinding.MembershipBottomSheetBinding
import app.click.DebouncedClickListener
import app.click.DensityUtils
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.display.DisplayMetricsSource as WindowSizeManager
import app.hospital.detail.HospitalCompatInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.snackbar.BuiltSnackbar
import com.valdevio.dallalia.R

@AndroidEntryPoint
class MembershipBottomSheet : HiltBottomSheetDialogFragment() {

    @Inject
    lateinit var windowSizeManager: WindowSizeManager

    @Inject
    lateinit var analyticsTracker: HospitalCompatInterface

    /**
     * Holds a value only between onCreateView and onDestroyView, so binding throws if it is read
     * outside that window.
     */
    private var _binding: MembershipBottomSheetBinding? = null
    private val binding get() = _binding!!
    override fun getTheme(): Int = R.style.ThemeOverlay_App_BottomSheet

    /**
     * Scoped to this fragment, so it outlives configuration changes while the view and binding are
     * recreated.
     */
    private val viewModel by viewModels<TreatmentViewModel>()

    /**
     * 진료대기 유형 List 영역
     */
    private val enabledWaitingAdapter = WaitingListAdapter()
    /**
     * ConcatAdapter shows this adapter's rows after every enabled row, whatever order the state
     * list uses.
     */
    private val disabledWaitingAdapter = TextItemAdapter()

    companion object {
        // The bundle keys must match the ones read in onViewCreated and the subscription click,
        // because missing keys fall back to an empty string there.
        fun newInstance(hospitalId: String, entryPath: String) = MembershipBottomSheet().apply {
            arguments = bundleOf(
                "HOSPITAL_ID" to hospitalId,
                "ENTRY_POINT" to entryPath
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        _binding = MembershipBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors start before the entry event is dispatched.
        setupBottomSheetBehavior()
        initializeUi()
        collectUiStates()

        // requireArguments throws when no bundle was set, so build instances through newInstance.
        val hospitalId = requireArguments().getString("HOSPITAL_ID", "")
        val entryPoint = requireArguments().getString("ENTRY_POINT", "")
        viewModel.dispatch(AnalyticsEvent.EnteredScreen(hospitalId, entryPoint))
    }


    private fun initializeUi() {
        binding.waitingsRecyclerview.apply {
            adapter = ConcatAdapter(enabledWaitingAdapter, disabledWaitingAdapter)
            // A null animator means list updates swap rows without change animations.
            itemAnimator = null
            addItemDecoration(DividerDecoration())
        }

        binding.btnConfirm.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(AnalyticsEvent.NoEvent)
        })

        /**
         * 멤버십 구독하기 액션 버튼
         */
        binding.layoutMembershipSubscription.setOnClickListener(DebouncedClickListener(500) {
            val entryPoint = requireArguments().getString("ENTRY_POINT", "")
            viewModel.dispatch(AnalyticsEvent.ClickMembershipSubscription(entryPoint))
        })
    }

    private fun collectUiStates() {

        // filterIsInstance keeps order, so waitings [Enabled A, Disabled B, Enabled C] send [A, C]
        // here and [B] below; distinctUntilChanged skips resubmitting when only other state fields
        // change.
        viewModel.state.map { it.waitings.filterIsInstance<TreatmentItem.EnabledItem>() }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(enabledWaitingAdapter::submitList)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.waitings.filterIsInstance<TreatmentItem.DisabledItem>() }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(disabledWaitingAdapter::submitList)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Each flag flow is filtered for repeats and sets one view's visibility directly.
        viewModel.state.map { it.isShowNoWaitCount }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { binding.noTreatWaitingContainer.isVisible = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.map { it.isMembershipSubscriptionLayoutVisible }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { binding.layoutMembershipSubscription.isVisible = it }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are not deduplicated, so every emission reaching the collector is handled.
        viewModel.effects
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { effect ->
                when (effect) {
                    MembershipUpdate.EffectEvent.Idle -> {
                        dismiss()
                    }
                    MembershipUpdate.EffectEvent.Close -> {
                        childFragmentManager.showProgressDialog()
                    }
                    MembershipUpdate.EffectEvent.Done -> {
                        childFragmentManager.dismissProgressDialog()
                    }
                    is MembershipUpdate.EffectEvent.SendResult -> {
                        // The parent must listen on this exact request key and read the type from
                        // MEMBERSHIP_USER_TYPE.
                        setFragmentResult(
                            "TreatmentsWaitingStatusDialog",
                            bundleOf("MEMBERSHIP_USER_TYPE" to effect.type)
                        )
                    }
                    is MembershipUpdate.EffectEvent.ShowSnackBar -> {
                        // Anchored to the sheet's root view, so the snackbar appears inside the
                        // sheet.
                        val snackBar = BuiltSnackbar.Builder(binding.root)
                            .setMessage(effect.message)
                        snackBar.show()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    private fun setupBottomSheetBehavior() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // The safe cast means nothing is applied unless the dialog is a BottomSheetDialog;
            // hideable false stops swipe-to-hide, and if availableHeight is 2000 and dp(80)
            // returns 240, peekHeight is 1760.
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
            // Leave 80dp of the window uncovered above the sheet
            peekHeight = windowSizeManager.availableHeight - DensityUtils.dp(80)
        }
    }
}
