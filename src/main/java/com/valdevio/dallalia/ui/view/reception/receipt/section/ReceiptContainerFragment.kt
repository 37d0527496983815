/*
 * Hosts five receipt sections (lorraLor, telvoLin, symptom, additional, payment) as child
 * fragments inside one scroll view, and links their activity-scoped view models into a chain. A
 * settled lorraLor choice tells telvoLin what to load. A settled telvoLin choice drives the
 * symptom section and payment, and symptom state drives the additional section. After changes in
 * any section, the current values of all five are bundled and sent to the container view model.
 * Loading and error effects from three sections go to that same view model, and its penalty
 * effects open a penalty dialog or clear its stored skip time.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.click.DensityUtils
import app.di.ResourceIds
import app.dialog.PenaltyDialog
import app.document.additionalsection.AdditionalSectionState
import app.document.additionalsection.SymptomInputEvent
import app.fragment2.BaseBindingFragment
import app.helpers.PenaltyMessages
import app.inspection2.ReceiptContainerViewModel
import dialog.state.DialogState
import dialog.state.PenaltyEffect
import app.payment.presentation.PaymentSectionEvent
import app.payment.presentation.PaymentSectionState
import app.payment2.PaymentViewModel
import app.receipt.additional.AdditionalSectionViewModel
import doctorofficesection.TelvoLinEffect
import app.receipt.telvolin.TelvoLinSectionState
import app.receipt.telvolin.SectionEvent
import command.ScreenCommand
import treatmentwaysection.LorraLorAction
import app.presentation.lorralor.LorraLorEffect
import app.presentation.lorralor.LorraLorSectionState
import app.toggles.legacy.SymptomSectionViewModel
import receipt.section.state.SectionAction
import symptomsection.SymptomEffect
import symptomsection.SymptomState
import app.ui.binding3.FragmentContainersBinding
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.ui.view.reception.receipt.section.additonal.AdditionalSelectFragment
import com.valdevio.dallalia.ui.view.reception.receipt.section.telvolin.TelvoLinSectionFragment
import com.valdevio.dallalia.ui.view.reception.receipt.section.payment.PaymentSectionFragment
import com.valdevio.dallalia.ui.view.reception.receipt.section.symptom.SymptomSectionFragment
import com.valdevio.dallalia.ui.view.reception.receipt.section.lorralor.LorraLorSectionFragment
import app.reception.user2.UserReceptionViewModel
import lorralor.LorraLorViewModel
import telvolin.TelvoLinSectionViewModel
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

/**
 * Every view model here comes from activityViewModels, so each instance is tied to the hosting
 * activity rather than to this fragment. Any other fragment in the same activity that asks for the
 * same type gets the same instance, and state survives this fragment's view being recreated.
 */
class ReceiptContainerFragment: BaseBindingFragment<FragmentContainersBinding, ReceiptContainerViewModel>() {
    private val userViewModel by activityViewModels<UserReceptionViewModel>()
    private val lorraLorViewModel by activityViewModels<LorraLorViewModel>()
    private val telvoLinViewModel by activityViewModels<TelvoLinSectionViewModel>()
    private val symptomViewModel by activityViewModels<SymptomSectionViewModel>()
    private val paymentViewModel by activityViewModels<PaymentViewModel>()
    private val additionalViewModel by activityViewModels<AdditionalSectionViewModel>()

    /**
     * The value is resolved from the arguments on first access. Reading it from a fragment built
     * without newInstance throws, because requireArguments has nothing to return.
     */
    private val medicalType by lazy {
        readMedicalType()
    }
    private val hospitalId by lazy {
        readHospitalId()
    }

    companion object {
        /**
         * The keys written here must match the literal keys read in readHospitalId and
         * readMedicalType. HospitalMedicalType is put into the bundle as a Serializable, so
         * readMedicalType reads it back with getSerializable.
         */
        fun newInstance(
            id: String,
            title: String,
            type: HospitalMedicalType
        ): ReceiptContainerFragment {
            return ReceiptContainerFragment().apply {
                arguments = bundleOf(
                    "hospitalId" to id,
                    "hospitalTitle" to title,
                    "medicalType" to type
                )
            }
        }
    }

    private fun readHospitalId(): String {
        // A missing or null "hospitalId" falls back to the null default, and the !! then throws a
        // NullPointerException instead of returning an empty id.
        return requireArguments().getString("hospitalId", null)!!
    }

    private fun readMedicalType(): HospitalMedicalType {
        // If "medicalType" is absent, the cast of null to the non-null type throws. The same
        // happens if the stored value is of another type.
        return requireArguments().getSerializable("medicalType") as HospitalMedicalType
    }

    /**
     * This view model is the one that receives the combined section state, the loading and error
     * actions, and the dialog actions from every collector below.
     */
    override val viewModel by activityViewModels<ReceiptContainerViewModel>()

    /**
     * Holds the last penalty dialog that was shown, so onDestroyView can dismiss it. A later
     * dialog overwrites this reference.
     */
    private var shownPenaltyDialog: PenaltyDialog? = null

    /**
     * Reads each section's current value synchronously instead of waiting for an emission, so
     * every call sends a snapshot of all five sections together. Payment is read through
     * stateFlow, while the other four are read through state.
     */
    private fun dispatchCombinedState() {
        val lorraLorState: LorraLorSectionState = lorraLorViewModel.state.value
        val telvoLinState: TelvoLinSectionState = telvoLinViewModel.state.value
        val symptomState: SymptomState = symptomViewModel.state.value
        val paymentState: PaymentSectionState = paymentViewModel.stateFlow.value
        val additionalState: AdditionalSectionState = additionalViewModel.state.value
        viewModel.onAction(
            DialogState.OnChangedSectionState(
                lorraLorState,
                telvoLinState,
                symptomState,
                paymentState,
                additionalState
            )
        )
    }

    private fun observeEvents() {
        // The collectors run while the view lifecycle is at least CREATED, which means until the
        // view is destroyed. Effects are therefore still handled while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    symptomViewModel.effect.collect { effect ->
                        when (effect) {
                            // A symptom request to pick the contact option is turned into a
                            // lorraLor selection with the literal "CONTACT" and a null second
                            // argument. The resulting lorraLor state change is then handled by the
                            // lorraLor collector in onViewCreated.
                            SymptomEffect.SelectContactLorraLor -> {
                                lorraLorViewModel.dispatch(
                                    LorraLorAction.SelectLorraLor(
                                        LorraLorEntity.Response.LorraLor("CONTACT"),
                                        null
                                    )
                                )
                            }

                            // Loading and error effects from symptom, lorraLor and telvoLin all
                            // map to the same three container actions. Show and hide calls from
                            // different sections therefore meet in one place.
                            SymptomEffect.ShowLoading -> {
                                viewModel.onAction(DialogState.ShowLoading)
                            }

                            SymptomEffect.HideLoading -> {
                                viewModel.onAction(DialogState.HideLoading)
                            }

                            is SymptomEffect.ShowError -> {
                                viewModel.onAction(DialogState.ShowError)
                            }

                            else -> {}
                        }
                    }
                }

                launch {
                    lorraLorViewModel.effect.collect { effect ->
                        when (effect) {
                            is LorraLorEffect.ShowLoading -> {
                                viewModel.onAction(DialogState.ShowLoading)
                            }

                            is LorraLorEffect.HideLoading -> {
                                viewModel.onAction(DialogState.HideLoading)
                            }

                            is LorraLorEffect.ShowError -> {
                                viewModel.onAction(DialogState.ShowError)
                            }

                            else -> {}
                        }
                    }
                }

                launch {
                    telvoLinViewModel.effect.collect { effect ->
                        when (effect) {
                            is TelvoLinEffect.ShowLoading -> {
                                viewModel.onAction(DialogState.ShowLoading)
                            }

                            is TelvoLinEffect.HideLoading -> {
                                viewModel.onAction(DialogState.HideLoading)
                            }

                            is TelvoLinEffect.ShowError -> {
                                viewModel.onAction(DialogState.ShowError)
                            }

                            else -> {}
                        }
                    }
                }

                launch {
                    // Penalty effects come from the container view model itself rather than from a
                    // section.
                    viewModel.penaltyEffect
                        .collect { effect ->
                            when (effect) {
                                is PenaltyEffect.ShowPenaltyDialog -> {
                                    val penaltyData = effect.penaltyData
                                    // valueOf throws IllegalArgumentException when the string is
                                    // not a PenaltyType constant name, and the exception is thrown
                                    // inside this collector.
                                    val penaltyType = PenaltyType.valueOf(effect.penaltyType)
                                    val messages =
                                        PenaltyMessages(
                                            penaltyType,
                                            penaltyData
                                        )

                                    // Title, detail text and wish text are all derived from the
                                    // same PenaltyMessages built from the type and the penalty
                                    // data.
                                    val penaltyDialog = PenaltyDialog(
                                        context = requireContext(),
                                        title = messages.getGuideTitle(),
                                        message = messages.buildDetailText(),
                                        wish = messages.describe()
                                    )

                                    // On dismiss, the type and cancelCount are reported back, so
                                    // the container view model learns the dialog is closed
                                    // together with its penalty details.
                                    penaltyDialog.setOnDismissListener {
                                        viewModel.onAction(
                                            DialogState.OnDismissPenaltyDialog(
                                                penaltyType,
                                                penaltyData.cancelCount
                                            )
                                        )
                                    }
                                    penaltyDialog.show()
                                    // The reference is stored only after show() has been called.
                                    shownPenaltyDialog = penaltyDialog
                                }

                                is PenaltyEffect.DeletePenaltySkipTime -> {
                                    val penaltyType = PenaltyType.valueOf(effect.penaltyType)
                                    // Unlike ShowPenaltyDialog, this path opens no UI. It only
                                    // converts the type and forwards it.
                                    viewModel.onAction(
                                        DialogState.DeletePrefPenaltyDialogState(
                                            penaltyType
                                        )
                                    )
                                }

                                else -> {}
                            }
                        }
                }
            }
        }
    }

    private fun scrollToPosition(scrollPosition: Int) {
        val container = binding.scrollView
        // The scroll runs 400 ms after the call. The target y is computed by the caller when the
        // call is made, not when the scroll runs, so layout changes in between do not move the
        // target.
        container.postDelayed(
            {
                container.smoothScrollTo(0, scrollPosition)
            }, 400
        )
    }

    /**
     * All five sections are added in one transaction with reordering allowed. Each section goes
     * into its own container id, and the first three get the hospital id and medical type.
     */
    private fun addSectionFragments() {
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(
                ResourceIds.lorraLorContainer,
                LorraLorSectionFragment
                    .newInstance(
                        hospitalId,
                        medicalType
                    )
            )
            .add(
                ResourceIds.telvoLinContainer,
                TelvoLinSectionFragment
                    .newInstance(
                        hospitalId,
                        medicalType
                    )
            )
            .add(
                ResourceIds.symptomContainer,
                SymptomSectionFragment
                    .newInstance(
                        hospitalId,
                        medicalType
                    )
            )
            .add(ResourceIds.additionalContainer, AdditionalSelectFragment.newInstance())
            .add(ResourceIds.paymentContainer, PaymentSectionFragment.newInstance())
            .commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without a parent and assigned before the base class is called.
        // The view returned is whatever the base call gives back.
        binding = FragmentContainersBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports view creation with the medical type's constant name before any state collector
        // is started.
        viewModel.onAction(DialogState.OnViewCreated(medicalType.name))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // The title changes only when userList is non-empty. For example, selected
                    // users named A and B give "A, B". With an empty userList, the title keeps its
                    // previous text.
                    userViewModel.stateFlow.collect { userState ->
                        if (userState.userList.isNotEmpty()) {
                            binding.titleText.text =
                                userState.selectedUsers.joinToString(", ") {
                                    it.name
                                }
                        }
                    }
                }

                launch {
                    // The key is selectedWay when set, otherwise sectionState. While a way stays
                    // selected, changes to sectionState alone are not re-emitted. Once the
                    // selection is cleared, each sectionState change passes through again.
                    lorraLorViewModel.state
                        .distinctUntilChangedBy { it.selectedWay ?: it.sectionState }
                        .collect { state ->
                            when (val sectionState = state.sectionState) {
                                // Starting or cancelling the lorraLor choice empties the telvoLin
                                // section downstream.
                                ScreenCommand.Start, ScreenCommand.Cancel -> {
                                    telvoLinViewModel.dispatch(
                                        SectionEvent.OnEmptySection
                                    )
                                }

                                ScreenCommand.Stop -> {
                                    // In Stop this needs selectedWay.value to equal a
                                    // LorraLorType constant name. Otherwise valueOf throws
                                    // inside the collector.
                                    telvoLinViewModel.dispatch(
                                        SectionEvent.OnSelectLorraLorSection(
                                            hospitalId,
                                            medicalType.name,
                                            LorraLorType.valueOf(state.selectedWay?.value ?: "")
                                        )
                                    )
                                }
                            }
                            // Runs after every distinct lorraLor emission, including when
                            // sectionState matches none of the listed commands.
                            dispatchCombinedState()
                        }
                }

                launch {
                    // Uses the same key rule as the lorraLor collector: selectedTelvoLin when set,
                    // otherwise sectionState.
                    telvoLinViewModel.state
                        .distinctUntilChangedBy { it.selectedTelvoLin ?: it.sectionState }
                        .collect { docState ->
                            when (val sectionState = docState.sectionState) {
                                // Cancel closes the symptom section and scrolls back. If the
                                // lorraLor section is visible, the target is the detailFragment
                                // top plus 10 dp, otherwise the very top at y = 0.
                                ScreenCommand.Cancel -> {
                                    symptomViewModel.dispatch(SectionAction.OnClickClose)
                                    scrollToPosition(
                                        if (lorraLorViewModel.state.value.isVisible) {
                                            binding.detailFragment.top + DensityUtils.dp(10)
                                        } else {
                                            0
                                        }
                                    )
                                }

                                ScreenCommand.Start -> {
                                    symptomViewModel.dispatch(SectionAction.OnClickClose)
                                }

                                // Stop passes the selected unitKey on to the symptom section, or
                                // an empty string if nothing is selected.
                                ScreenCommand.Stop -> {
                                    symptomViewModel.dispatch(
                                        SectionAction.OnSelectTelvoLin(
                                            hospitalId,
                                            medicalType.name,
                                            docState.selectedTelvoLin?.unitKey ?: ""
                                        )
                                    )
                                    // With no selection, usePayment defaults to false. true
                                    // refreshes the payment section, and false loads it.
                                    val usePayment = docState.selectedTelvoLin?.usePayment ?: false
                                    if (usePayment) {
                                        paymentViewModel.onAction(PaymentSectionEvent.OnRefresh)
                                    } else {
                                        paymentViewModel.onAction(PaymentSectionEvent.OnLoad)
                                    }
                                }
                            }
                            dispatchCombinedState()
                        }
                }

                launch {
                    // This collector only scrolls and sends no combined state. The unfiltered
                    // symptom collector below handles that.
                    symptomViewModel.state
                        .distinctUntilChangedBy { it.selectedSymptom ?: it.sectionState }
                        .collect { state ->
                            when (val sectionState = state.sectionState) {
                                is ScreenCommand.Cancel -> {
                                    // Cancel scrolls to sheetFragment plus 10 dp, and Stop scrolls
                                    // to midFragment plus 10 dp. Other states do not scroll.
                                    scrollToPosition(
                                        binding.sheetFragment.top + DensityUtils.dp(10)
                                    )
                                }

                                is ScreenCommand.Stop -> {
                                    scrollToPosition(
                                        binding.midFragment.top + DensityUtils.dp(10)
                                    )
                                }

                                else -> {}
                            }
                        }
                }

                launch {
                    // Every symptom emission is processed here, with no distinct filter. For
                    // example, if symptom is not Stop, telvoLin is Stop and symptomList is null or
                    // empty, isEmpty is true. With the same states and a non-empty list, it is
                    // false. A symptom Stop always gives true.
                    symptomViewModel.state.collect { symptomState ->
                        val isEmptyOrStop = symptomState.sectionState is ScreenCommand.Stop
                        val docOfficeState = telvoLinViewModel.state.value
                        val isNextNeedReset = docOfficeState.sectionState is ScreenCommand.Stop
                        val resetFlag = isEmptyOrStop ||
                            (isNextNeedReset && symptomState.symptomList.isNullOrEmpty())
                        additionalViewModel.dispatch(
                            SymptomInputEvent.SymptomSelected(
                                isEmpty = resetFlag
                            )
                        )
                        dispatchCombinedState()
                    }
                }

                launch {
                    // Every payment emission re-sends the full combined state, even if only
                    // payment changed.
                    paymentViewModel.stateFlow.collect {
                        dispatchCombinedState()
                    }
                }

                launch {
                    // Every additional section emission likewise re-sends the full combined state.
                    additionalViewModel.state.collect {
                        dispatchCombinedState()
                    }
                }
            }

        }
        // Effect collection starts in a separate coroutine on the same view lifecycle as the state
        // collectors above.
        observeEvents()
        // After recreation, the fragment manager restores the children, so the lorraLor container
        // is already filled. The check keeps the five sections from being added a second time.
        if (childFragmentManager.findFragmentById(ResourceIds.lorraLorContainer) == null) addSectionFragments()
    }

    override fun onDestroyView() {
        // Dismisses a penalty dialog still on screen so it does not outlive the view, then clears
        // the reference.
        shownPenaltyDialog?.dismiss()
        shownPenaltyDialog = null
        super.onDestroyView()
    }

}
