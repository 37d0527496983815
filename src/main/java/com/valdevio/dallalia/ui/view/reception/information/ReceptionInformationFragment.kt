/*
 * Shows reception details for a hospital visit and drives a third-party agreement checkbox.
 * newInstance packs a medical type and hospital title into the arguments. onViewCreated binds the
 * view model, starts the collectors, wires the clicks, then seeds the agreement state from the
 * current user. buildResponse turns each uiState emission of ReceptionViewModel into a
 * ReceptionInformationEntity.Response, which is passed on to ReceptionInformationViewModel. That
 * model's state and effects then update the checkbox, scroll the page or open a custom tab.
 */
package com.valdevio.dallalia.ui.view.reception.information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui3.SingleClickListener
import com.valdevio.dallalia.domain.handler.reception.ReceptionContainerState
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.WebURL
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.TelemedicineEnv
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import com.valdevio.dallalia.shared.model.reception.ReceptionInformationEntity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.DetailScreenBinding
import reception.info.ReceptionInformationViewModel
import app.inspection2.ReceptionViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import lifecycleutil.launchWithLifecycle
import app.navigation2.Navigator
import app.visit.ReceptionAction
import app.visit.ReceptionEffect
import app.visit.ReceptionInformationState

@AndroidEntryPoint
class ReceptionInformationFragment :
    BaseFragment<DetailScreenBinding, ReceptionInformationViewModel>() {
    private val receptionViewModel by activityViewModels<ReceptionViewModel>()
    /**
     * Read lazily from the arguments set by newInstance. requireArguments throws if the fragment
     * has no arguments, and getString returns null if the key is absent.
     */
    private val hospitalTitle by lazy { requireArguments().getString("hospitalTitle") }

    companion object {
        /**
         * Enums are Serializable, so bundleOf stores the type as a Serializable, and buildResponse
         * reads it back with getSerializable.
         */
        fun newInstance(type: HospitalMedicalType, hospitalTitle: String): ReceptionInformationFragment {
            return ReceptionInformationFragment().apply {
                arguments = bundleOf(
                    "type" to type,
                    "hospitalTitle" to hospitalTitle
                )
            }
        }
    }

    /**
     * Scoped to the activity like receptionViewModel, so its state outlives this fragment's view
     * and is shared with any other fragment of the same activity.
     */
    override val viewModel: ReceptionInformationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is assigned before the base implementation builds the returned View.
        binding = DetailScreenBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding {
            // vm is set before executePendingBindings, so layout expressions are evaluated against
            // it right away.
            it.vm = this@ReceptionInformationFragment.viewModel
            it.executePendingBindings()
        }
        observeFlows()
        setupListeners()
        // An accepted "THE_THIRD" agreement gives a checked, disabled box, and an unaccepted one
        // gives an unchecked, enabled box.
        val initialThirdAgreement = UserManager.user?.agreements
            ?.firstOrNull { it.type == "THE_THIRD" }
            ?.let { agreement ->
                val isAccepted = agreement.isAgreement
                ReceptionInformationState.Agreement(
                    isEnabled = isAccepted.not(),
                    isAccepted = isAccepted,
                )
            }
        // With no user or no matching agreement, the fallback Agreement(false, false) is sent, so
        // the view model always gets a starting value.
        viewModel.dispatch(
            ReceptionAction.InitializeThirdAgreement(
                initialThirdAgreement ?: ReceptionInformationState.Agreement(false, false)
            )
        )
    }

    private fun observeFlows() {
        receptionViewModel.uiState.map {
            it.supportedSSN
        }.onEach {
            binding.apply {
                // flowWithLifecycle stops collecting when the view lifecycle drops below STARTED
                // and resumes when it is started again.
                personalTransmission.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewLifecycleOwner.launchWithLifecycle {
            launch {
                receptionViewModel.uiState.collect {
                    // Every uiState emission rebuilds the whole response from scratch and
                    // redispatches it, even if only unrelated fields changed.
                    val receptionInformation = buildResponse(it)
                    renderResponse(receptionInformation)
                }
            }
            launch {
                viewModel.state.collect { state ->
                    val checkState = state.thirdAgreement
                    // A disabled box loses its button drawable and padding, so only its label
                    // stays visible.
                    if(checkState.isEnabled.not()) {
                        binding.checkBox.setButtonDrawable(null)
                        binding.checkBox.setPadding(0,0,0,0)
                    }
                    binding.checkBox.isEnabled = checkState.isEnabled
                }
            }
            launch {
                viewModel.effect.collect { effect ->
                    when (effect) {
                        is ReceptionEffect.ShowSnackBarAndScrollDown -> {
                            // 130 is View.FOCUS_DOWN
                            binding.scrollView.w(130)
                        }
                        is ReceptionEffect.ProceedToNext -> {
                            // hospitalTitle fills the format placeholder in the THE_THIRD URL
                            // before the custom tab opens.
                            val url =
                                WebURL.THE_THIRD.url.format(hospitalTitle)
                            Navigator.openCustomTab(requireContext(), url)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun setupListeners() {
        // Each toggle, checked or unchecked, is forwarded as is, and the view model decides the
        // resulting state.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.dispatch(ReceptionAction.OnClickedThirdAgreement(isChecked))
        }
        binding.tvMoreBtn.setOnClickListener(
            SingleClickListener(500) {
                viewModel.dispatch(ReceptionAction.OnClickedConfirm)
            }
        )
        binding.clPaperNoticeContainer.setOnClickListener(
            SingleClickListener(500) {
                viewModel.dispatch(ReceptionAction.OnBackPressed)
            },
        )
    }

    private fun renderResponse(receptionInformation: ReceptionInformationEntity.Response) {
        viewModel.dispatch(ReceptionAction.OnPageStateChanged(receptionInformation))
        binding.clPaperNoticeContainer.apply {
            // Both flags must be exactly true. A null in either one hides the container, just as
            // false does.
            visibility = if (receptionInformation.usePaper == true && receptionInformation.automaticIssuancePaper == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun buildResponse(containerState: ReceptionContainerState): ReceptionInformationEntity.Response {
        // Maps the HospitalMedicalType to the MedicalQuestionnaireType constant with the same
        // name. valueOf throws IllegalArgumentException if there is no such constant.
        val type = MedicalQuestionnaireType.valueOf(
            (requireArguments().getSerializable("type") as HospitalMedicalType).name
        )
        val receiptState = containerState.receiptContainerState

        val telvoLinDetail = receiptState.telvoLinSectionState.item
        // A null lorraLor gives null, but any non-null string that is not a LorraLorType
        // constant name throws.
        val lorraLorType = receiptState.lorraLorSectionState.lorraLor?.let {
            LorraLorType.valueOf(it)
        }
        val hospitalName = hospitalTitle
        val telemedicineEnv: TelemedicineEnv? = telvoLinDetail?.telemedicineEnv
        val telemedicinePhone = telemedicineEnv?.phone
        // This is false for an empty list or a list that holds only other WrappingUser kinds.
        val isUserExist = containerState.userState.users.any { it is WrappingUser.User }
        val isPapaerIssued = telvoLinDetail?.usePaper
        // Only a Receipt item carries autoCancel and treatWaiting, so any other item type, or a
        // null item, gives null here.
        val autoCancel = (telvoLinDetail as? TelvoLinEntity.Response.Item.Receipt)?.autoCancel
        val isUserDocumentSetting = receiptState.userDocumentSetting
        // With no Receipt item, the waiting count falls back to 0 instead of null.
        val treatWaiting = (telvoLinDetail as? TelvoLinEntity.Response.Item.Receipt)?.treatWaiting ?: 0

        return ReceptionInformationEntity.Response(
            type = type,
            lorraLorType = lorraLorType,
            hospitalName = hospitalName,
            telemedicinePhone = telemedicinePhone,
            isUserExist = isUserExist,
            usePaper = isPapaerIssued,
            autoCancel = autoCancel,
            isUserDocumentSetting = isUserDocumentSetting,
            treatWaiting = treatWaiting,
        )
    }
}
