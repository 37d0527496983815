/*
 * Shows reception information and a third-party agreement checkbox for a national medical exam
 * reservation, then submits the reservation. The screen shares a two-button bar and screen state
 * with other screens through activity-scoped view models. onViewCreated sends a fixed reception
 * response and sets up the agreement state from the stored user agreement. A state collector keeps
 * the checkbox and the right button in step with that state. When the previous screen was this
 * one, user payments are loaded, and the result chooses between a password prompt, submission and
 * finishing.
 */
package com.valdevio.dallalia.ui.view.health_checkup

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.document.viewmodel2.DocumentSettingViewModel
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.WebURL
import com.valdevio.dallalia.presentation.model.Agreements
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonState
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonType
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ScreenType
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.ReceptionInformationEntity
import app.prefs.RemoteConfigHolder
import lifecycleutil.launchWithLifecycle as repeatOnStarted
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.DetailScreenBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui3.SingleClickListener
import app.document2.DocumentNavigation
import app.document.payload.DocumentPasswordPayload
import reception.info.ReceptionInformationViewModel
import app.visit.ReceptionAction
import app.visit.ReceptionInformationState
import app.visit.ReceptionEffect
import app.agreement3.SolriViaReservationViewModel
import app.agreement3.AgreementViewModel
import app.di.StringResources
import app.navigation2.Navigator

@AndroidEntryPoint
class SolriViaReceptionInformationFragment : Hilt_SolriViaReceptionInformationFragment<DetailScreenBinding, ReceptionInformationViewModel> () {
    /**
     * These three view models are activity-scoped, so the button settings and screen types set
     * here are seen by the other screens that share them.
     */
    private val pageViewModel: DocumentSettingViewModel by activityViewModels()
    private val submitViewModel : SolriViaReservationViewModel by activityViewModels()
    private val receptionViewModel : AgreementViewModel by activityViewModels()
    override val viewModel : ReceptionInformationViewModel by viewModels()

    @Inject lateinit var repository : RemoteConfigHolder
    @Inject lateinit var documentNavigation: DocumentNavigation

    /**
     * The launcher is registered when the property is initialised, which is before the fragment is
     * created. Only RESULT_OK submits; any other result does nothing.
     */
    private val requestLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode == Activity.RESULT_OK) {
            submitReception()
        }
    }

    /**
     * This is computed once per fragment instance. It is null when there is no user, when the user
     * has no agreements, or when no agreement has type "THE_THIRD". If there are several, the
     * first match is used.
     */
    private val thirdPartyAgreement : Agreements? by lazy {
        var agreement : Agreements? = null
        UserManager.getUser()?.let {
            agreement = it.agreements?.find { it.type == "THE_THIRD" }
        }
        agreement
    }

    /**
     * requireArguments() throws if there are no arguments; newInstance always sets a
     * "hospitalTitle".
     */
    private val hospitalTitle : String?  by lazy {
        requireArguments().getString("hospitalTitle")
    }

    /**
     * This posts the third-party agreement before submitting. It is called from the password
     * result and from the payments observer.
     */
    fun submitReception() {
        receptionViewModel.postThirdAgreement()
        submitViewModel.submitReservation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is set here, before super.onCreateView. Later requireBinding() calls depend
        // on it.
        setBinding(DetailScreenBinding.inflate(inflater))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The shared bar is set up again on every resume, because other screens sharing these view
        // models may have changed it.
        receptionViewModel.actions.setButtonType(ButtonType.TwoButton)
        receptionViewModel.actions.updateButtonState(ButtonState(ButtonState.Direction.LEFT, true))
        receptionViewModel.actions.setSecondText(getString(StringResources.secondButtonText))
        receptionViewModel.actions.setFirstText(getString(StringResources.firstButtonText))

        // A stored agreement overrides the local state. For example, a stored isAgreement of false
        // disables the right button even if the local isAgree is true. With no stored agreement,
        // the local isAgree decides.
        receptionViewModel.actions.updateButtonState(
            ButtonState(ButtonState.Direction.RIGHT, thirdPartyAgreement?.isAgreement ?: viewModel.state.value.thirdAgreement.isAgree)
        )
        receptionViewModel.actions.setScreenType(ScreenType.RECEPTION_INFORMATION)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            it.setListener(viewModel)
            it.executePendingBindings()
        }
        observeViewModels()
        bindClickListeners()
        // The reception data is built locally rather than fetched.
        applyReceptionInformation(createReceptionInformation())

        thirdPartyAgreement.let {
            val hasAgreement = it?.isAgreement ?: false
            // isEnabled is true only when a stored agreement exists and is not agreed. With no
            // stored agreement, both values are false. With an agreed one, isEnabled is false and
            // isAgree is true. With an unagreed one, isEnabled is true and isAgree is false.
            viewModel.dispatch(
                ReceptionAction.InitializeThirdAgreement(ReceptionInformationState.Agreement(isEnabled = thirdPartyAgreement?.let { !hasAgreement } ?: false, isAgree = hasAgreement)))

        }
    }

    /**
     * This runs the body straight away on the current binding and throws if none is set.
     */
    override fun withBinding(body: (DetailScreenBinding) -> Unit) {
        body(requireBinding())
    }

    /**
     * valueOf throws IllegalArgumentException if MedicalQuestionnaireType has no constant with
     * this name. usePaper is false, so contentLayout starts hidden.
     */
    private fun createReceptionInformation() = ReceptionInformationEntity.Response(
        MedicalQuestionnaireType.valueOf(HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION.name),
        LorraLorType.CONTACT,
        requireArguments().getString("hospitalTitle"),
        null,
        true,
        usePaper = false,
        automaticIssuancePaper = false,
        treatWaiting = 0,
    )

    fun applyReceptionInformation(receptionInformation: ReceptionInformationEntity.Response) {
        viewModel.dispatch(ReceptionAction.OnPageStateChanged(receptionInformation))

        // The comparison with true means a null usePaper also hides the layout.
        requireBinding().contentLayout.isVisible = receptionInformation.usePaper == true
    }

    private fun bindClickListeners() {
        requireBinding().textView14.setOnClickListener(SingleClickListener(500) {
            viewModel.dispatch(ReceptionAction.OnClickedConfirm)
        })

        // The back action can only be reached when contentLayout is visible, which is when
        // usePaper is true.
        requireBinding().contentLayout.setOnClickListener(SingleClickListener(500) {
            viewModel.dispatch(ReceptionAction.OnBackPressed)
        })

        // Every change to the checked state is dispatched, including changes made in code.
        requireBinding().checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.dispatch(ReceptionAction.OnClickedThirdAgreement(isChecked))
        }
    }

    private fun observeViewModels() {
        receptionViewModel.liveDataSource.finishEvent.observe(viewLifecycleOwner) {
            viewModel.dispatch(ReceptionAction.OnPageLoaded)
        }

        viewLifecycleOwner.repeatOnStarted {
            launch {
                viewModel.state.collect { state ->
                    val agreement = state.thirdAgreement
                    // When the checkbox is disabled, its drawable and padding are removed. Nothing
                    // here restores them if it is later enabled.
                    if (!agreement.isEnabled) {
                        requireBinding().checkBox.setButtonDrawable(null)
                        requireBinding().checkBox.setPadding(0, 0, 0, 0)
                    }
                    requireBinding().checkBox.isEnabled = agreement.isEnabled
                    // This sets the right button from the local isAgree on every state emission,
                    // which can replace the value set in onResume.
                    receptionViewModel.actions.updateButtonState(ButtonState(ButtonState.Direction.RIGHT, agreement.isAgree))
                }
            }
            launch {
                viewModel.effect.collect { effect ->
                    when (effect) {
                        is ReceptionEffect.ProceedToNext -> {
                            // If hospitalTitle is null, an empty string is put into the URL
                            // format.
                            Navigator.openCustomTab(requireContext(), String.format(WebURL.THE_THIRD.url, hospitalTitle ?: ""))
                        }
                        is ReceptionEffect.ShowSnackBarAndScrollDown -> {
                            // This scrolls to the bottom of the content, where the agreement
                            // checkbox is shown.
                            requireBinding().scrollView.fullScroll(View.FOCUS_DOWN)
                        }
                        else -> Unit
                    }
                }
            }
        }

        receptionViewModel.liveDataSource.screenType.observe(viewLifecycleOwner) {
            // onResume sets RECEPTION_INFORMATION, and this observer then switches it to
            // RESERVATION as soon as that value is seen.
            if (it == ScreenType.RECEPTION_INFORMATION) {
                receptionViewModel.actions.setScreenType(ScreenType.RESERVATION)
            }
        }

        receptionViewModel.liveDataSource.previousScreen.observe(viewLifecycleOwner) {
            if (it == ScreenType.RECEPTION_INFORMATION) {
                // The payments result handled below decides what happens next.
                runAction {
                    pageViewModel.loadUserPayments()
                }
            }
        }

        // Order matters. A missing public key sends the user to set a document password first, and
        // submission follows on RESULT_OK. Otherwise an agreed stored agreement or a checked
        // checkbox allows submission.
        pageViewModel.liveDataProvider.paymentsLiveData.observe(viewLifecycleOwner) { payments ->
            if (!payments.hasPublicKey) {
                // A document password has to be set before the reception can be submitted
                requestLauncher.launch(
                    documentNavigation.documentPasswordIntent(
                        DocumentPasswordPayload(),
                        DocumentPasswordNotice(
                            getString(StringResources.passwordNoticeTitle),
                            getString(StringResources.passwordNoticeDescription)
                        )
                    )
                )
            } else if (thirdPartyAgreement?.isAgreement == true || requireBinding().checkBox.isChecked) {
                submitReception()
            } else {
                // With a public key but no agreement, the shared flow is finished without
                // submitting.
                receptionViewModel.actions.onFinish()
            }
        }
    }

    companion object {
        /**
         * Both values go into the arguments bundle. hospitalTitle is read back by the lazy
         * property and by createReceptionInformation.
         */
        fun newInstance(
            type: HospitalMedicalType,
            hospitalTitle: String
        ): SolriViaReceptionInformationFragment {
            return SolriViaReceptionInformationFragment().apply {
                arguments = bundleOf(
                    "type" to type,
                    "hospitalTitle" to hospitalTitle
                )
            }
        }
    }
}
