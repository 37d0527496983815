/*
 * Renders one selectable section of a reception receipt screen: a title row that expands or
 * collapses a RecyclerView of rooms, plus the dialogs that follow a room choice. Taps on the title
 * or on a room become SectionEvents sent to an activity-scoped TelvoLinSectionViewModel, together
 * with a snapshot of the activity-scoped ReceiptContainerViewModel state. Section state from that
 * view model drives the title row, and its effects open either a contactless setting dialog or a
 * room notice dialog. The chosen room's unitKey is kept so that the room can be selected again
 * when userDocumentSetting turns true, and so that a confirmed contactless result is forwarded
 * only after a room was chosen.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.section.telvolin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui3.SingleClickListener
import com.valdevio.dallalia.domain.handler.reception.ReceptionAnalyticsManager
import com.valdevio.dallalia.domain.handler.reception.ReceptionAnalyticsManager.ListView
import com.valdevio.dallalia.domain.handler.reception.ReceptionAnalyticsManager.ViewType
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.ui.view.reception.receipt.contactless.ContactlessSettingDialogFragment
import command.ScreenCommand
import app.inspection2.ReceiptContainerViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ReceptionSelectBinding
import decoration.ItemSpacingDecoration
import app.dialog.ConfirmDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mapper.toDoctorOfficeItem
import mapper.toReceptionDoctorOffice
import resource.R
import app.receipt.telvolin.TelvoLinSectionState
import app.receipt.telvolin.ReceiptEffect
import app.receipt.telvolin.SectionEvent
import dialog.state.DialogState
import app.click.DensityUtils
import telvolin.TelvoLinSectionViewModel

/**
 * Needs Hilt to inject receptionAnalyticsManager; build it through newInstance so the arguments
 * read below are present.
 */
@AndroidEntryPoint
class TelvoLinSectionFragment : BaseBBFragment<ReceptionSelectBinding, TelvoLinSectionViewModel>() {

    companion object {
        /**
         * Packs hospitalId and medicalType into the arguments bundle; the enum goes in as a
         * Serializable, which is why it is read back with getSerializable and a cast.
         */
        fun newInstance(hospitalId: String, medicalType: HospitalMedicalType): TelvoLinSectionFragment {
            val fragment = TelvoLinSectionFragment()
            fragment.arguments = bundleOf(
                "hospitalId" to hospitalId,
                "medicalType" to medicalType,
            )
            return fragment
        }
    }

    /**
     * Read lazily on first use; requireArguments throws IllegalStateException if the fragment was
     * created without arguments.
     */
    private val medicalType by lazy {
        requireArguments().getSerializable("medicalType") as HospitalMedicalType
    }
    private val hospitalId by lazy {
        requireArguments().getString("hospitalId", null)
    }

    private val hospitalTitle by lazy {
        requireArguments().getString("hospitalTitle", null)
    }

    /**
     * Held only in this instance and never written to saved state, so it is null again after the
     * fragment is recreated.
     */
    private var selectedUnitKey: String? = null

    /**
     * Both are scoped to the activity, so other fragments in the same activity share these
     * instances and their state.
     */
    private val telvoLinViewModel: TelvoLinSectionViewModel by activityViewModels()
    private val sectionViewModel: ReceiptContainerViewModel by activityViewModels()

    @Inject
    lateinit var receptionAnalyticsManager: ReceptionAnalyticsManager

    /**
     * Reports the tap with a 1-based index (adapter position 0 is sent as 1), then selects the
     * item; the lambda reaches the layout through the binding.
     */
    private val itemClickListener: (ReceptionTelvoLin, Int) -> Unit =
        { item: ReceptionTelvoLin, position: Int ->
            receptionAnalyticsManager.sendSelectEvent(
                medicalType.typeName,
                ListView.ROOM,
                ViewType.RoomParams(index = position + 1),
                item.unitTitle,
                UserManager.getUserId()
            )
            selectItem(item)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stores the inflated binding first, then lets the base implementation produce the
        // returned view.
        setBinding(ReceptionSelectBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hands the view model and the click listener to the layout's binding variables.
        withBinding {
            it.viewModel = telvoLinViewModel
            it.clickListener = itemClickListener
        }

        setupViews()

        // Runs after setupViews, so state that arrives at once is rendered into views that are
        // already configured.
        collectWhileCreated()
    }

    override fun withBinding(body: (ReceptionSelectBinding) -> Unit) {
        // Runs the body immediately on the current binding, with no null or lifecycle check.
        body.invoke(binding)
    }

    override fun getViewModel(): TelvoLinSectionViewModel {
        return telvoLinViewModel
    }

    /**
     * CREATED keeps the state collectors running while the view is stopped. Effects that open
     * dialogs are collected only while the view is started.
     */
    private fun collectWhileCreated() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.CREATED
            ) {
                launch {
                    telvoLinViewModel.uiState.collect(TitleStateRenderer())
                }
                launch {
                    // Only changes of the userDocumentSetting flag reach SelectedItemFinder; an
                    // update that leaves it true, for example, does not select the room again.
                    sectionViewModel.uiState
                        .map { state -> state.userDocumentSetting }
                        .distinctUntilChanged()
                        .collect(SelectedItemFinder())
                }

            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // One-shot effects go to DialogEventHandler only in STARTED, so no dialog is shown
                // while the view is stopped.
                telvoLinViewModel.stateFlow.collect(DialogEventHandler())
            }
        }
    }

    private fun setupViews() {
        binding.rvTelvoLin.apply {
            // With no item animator, list updates are applied without change animations.
            itemAnimator = null
            addItemDecoration(
                ItemSpacingDecoration(
                    left = DensityUtils.dp(12),
                    bottom = DensityUtils.dp(30),
                )
            )
        }

        // A title tap dispatches OnClickSectionTitle with hospitalId as receiptId and the enum
        // constant name of medicalType as hospitalName.
        binding.rstTelvoLin.setOnClickListener(SingleClickListener(delay = 500) {
            val lorraLor = sectionViewModel.uiState.value.lorraLorSectionState.lorraLorType
            telvoLinViewModel.dispatch(
                SectionEvent.OnClickSectionTitle(
                    receiptId = hospitalId,
                    hospitalName = medicalType.name,
                    treatmentType = LorraLorType.valueOf(lorraLor.orEmpty())
                )
            )
        })

        // Listens on childFragmentManager, the same manager the contactless dialog is shown on,
        // and only while the view exists.
        childFragmentManager.setFragmentResultListener("contactlessSettingFragment", viewLifecycleOwner) { _, result ->
            val isCancel = result.getBoolean("isCancel", true)

            if (!isCancel && selectedUnitKey != null) {
                sectionViewModel.onAction(DialogState.ContactlessSettingConfirmed)
            }
        }
    }

    private fun selectItem(item: ReceptionTelvoLin, isShownMemo: Boolean = false) {
        // Recorded before dispatch so SelectedItemFinder and the contactless result listener can
        // refer to this room later.
        selectedUnitKey = item.unitKey

        // Takes a one-time snapshot of the container state; later changes reach this fragment only
        // through the collectors.
        val state = sectionViewModel.uiState.value
        val lorraLor = state.lorraLorSectionState.lorraLorType
        // The when is an expression without else, so Receipt and Reservation must cover every
        // subtype the mapped item can have; copy keeps all other fields.
        val clicked = item.toDoctorOfficeItem().let { origin ->
            if (isShownMemo) {
                // The memo has already been shown, so it is cleared from the selected item
                when (origin) {
                    is TelvoLinEntity.Response.Item.Receipt -> origin.copy(memo = null)
                    is TelvoLinEntity.Response.Item.Reservation -> origin.copy(memo = null)
                }
            } else {
                origin
            }
        }

        // The same valueOf rule as the title click applies, and the payment and document flags
        // come from the snapshot taken above.
        telvoLinViewModel.dispatch(
            SectionEvent.OnClickSectionItem(
                item = clicked,
                treatmentType = LorraLorType.valueOf(lorraLor.orEmpty()),
                userDocumentSetting = state.userDocumentSetting,
                useTossPayment = state.useTossPayment,
            )
        )
    }

    private inner class TitleStateRenderer : FlowCollector<TelvoLinSectionState> {
        override suspend fun emit(state: TelvoLinSectionState) {
            // Stop enables the row, shows state.title and opens the content. Cancel enables it
            // with the default description and hides the content. Start does the same as Cancel
            // but leaves the row disabled.
            when (state.sectionState) {
                is ScreenCommand.Stop -> {
                    binding.rstTelvoLin.showNotice()
                    binding.rstTelvoLin.isEnabled = true
                    binding.rstTelvoLin.setDescriptionTextEnabled(true)
                    binding.rstTelvoLin.setDescriptionAtTextView(state.title)
                    binding.rstTelvoLin.showContent()
                }
                is ScreenCommand.Cancel -> {
                    binding.rstTelvoLin.showNotice()
                    binding.rstTelvoLin.isEnabled = true
                    binding.rstTelvoLin.setDescriptionTextEnabled(true)
                    binding.rstTelvoLin.setDescriptionAtTextView(getString(R.string.reception_doctor_office_description))
                    binding.rstTelvoLin.hideContent()
                }
                is ScreenCommand.Start -> {
                    binding.rstTelvoLin.showNotice()
                    binding.rstTelvoLin.isEnabled = false
                    binding.rstTelvoLin.setDescriptionTextEnabled(false)
                    binding.rstTelvoLin.setDescriptionAtTextView(getString(R.string.reception_doctor_office_description))
                    binding.rstTelvoLin.hideContent()
                }
            }

            // Applied after every state, whichever branch ran, so the list follows
            // state.collapsed.
            binding.rstTelvoLin.setOpen(binding.rvTelvoLin, state.collapsed)
        }
    }

    private inner class SelectedItemFinder : FlowCollector<Boolean> {
        override suspend fun emit(paper: Boolean) {
            // With selectedUnitKey "A" and a room with unitKey "A" in the list, a change of the
            // flag to true selects that room again; a change to false does nothing.
            if (paper) {
                // Every adapter entry must be a ListItem.Item wrapping a ReceptionTelvoLin, or
                // these casts throw.
                val adapter = binding.rvTelvoLin.adapter as TelvoLinSectionAdapter
                val currentItems = adapter.currentList.map { (it as ListItem.Item).data as ReceptionTelvoLin }
                // If no room was chosen yet, or the room is no longer in the current list, nothing
                // is dispatched.
                val item = currentItems.find { it.unitKey == selectedUnitKey }
                if (item != null) {
                    // Passing true clears the memo, so this repeated selection no longer carries
                    // the notice text.
                    selectItem(item, true)
                }
            }
        }
    }

    private inner class DialogEventHandler : FlowCollector<ReceiptEffect> {
        override suspend fun emit(effect: ReceiptEffect) {
            when (effect) {
                is ReceiptEffect.ShowContactlessSettingPopup -> {
                    // Shown on childFragmentManager, the manager whose
                    // "contactlessSettingFragment" results setupViews listens for; the tag is the
                    // dialog's simple class name.
                    ContactlessSettingDialogFragment.newInstance(
                        effect.unitTitle, effect.usePaper
                    ).show(childFragmentManager, ContactlessSettingDialogFragment::class.simpleName)
                }
                is ReceiptEffect.ShowMemo -> {
                    // Confirming logs the choice and selects the noticed room again with its memo
                    // removed; cancelling only logs the choice, so no selection is dispatched.
                    val dialog = ConfirmDialog(
                        context = requireActivity(),
                        title = "진료실 공지",
                        titleText = "[진료실 공지]",
                        description = effect.item.memo.orEmpty(),
                        descriptionType = "TEXT",
                        confirmText = "확인",
                        cancelText = "취소",
                        confirmAction = {
                            receptionAnalyticsManager.sendSelectEvent(
                                medicalType.typeName,
                                ListView.ROOM_NOTICE,
                                ViewType.RoomNoticeParams(),
                                it,
                                UserManager.getUserId()
                            )
                            selectItem(effect.item.toReceptionDoctorOffice(), true)
                        },
                        cancelAction = {
                            receptionAnalyticsManager.sendSelectEvent(
                                medicalType.typeName,
                                ListView.ROOM_NOTICE,
                                ViewType.RoomNoticeParams(),
                                it,
                                UserManager.getUserId()
                            )
                        }
                    )

                    dialog.setOnShowListener {
                        receptionAnalyticsManager.sendCloseEvent(
                            medicalType.typeName,
                            ListView.ROOM_NOTICE,
                            label = null,
                            value = null,
                            userId = UserManager.getUserId()
                        )
                    }

                    dialog.show()
                }
            }
        }
    }

}
