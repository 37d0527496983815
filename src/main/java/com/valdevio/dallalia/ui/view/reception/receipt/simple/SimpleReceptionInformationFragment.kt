/*
 * Shows a hospital's reception information and a third-party consent checkbox, turning each user
 * action into a ReceptionAction sent to the view model and redrawing from its state and effect
 * flows. The argument bundle supplies the hospital title, medical type and reception response, and
 * the stored user's agreements set the first consent state. State controls whether the checkbox
 * can be used and whether the reception button is selected. Effects finish the activity with a
 * result, open a custom tab or show a snackbar.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.simple

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.WebURL
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.reception.ReceptionInformationEntity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.ReceiptFragmentBinding
import lifecycleutil.launchWithLifecycle as launchOnLifecycle
import kotlinx.coroutines.launch
import app.ui3.SingleClickListener
import app.navigation2.Navigator
import app.visit.ReceptionAction
import app.visit.ReceptionEffect
import app.visit.ReceptionInformationState
import app.visit.ReceptionInformationState.Agreement
import ui.snackbar.BuiltSnackbar
import reception.info.ReceptionInformationViewModel

@AndroidEntryPoint
class SimpleReceptionInformationFragment : Hilt_SimpleReceptionInformationFragment<ReceiptFragmentBinding, ReceptionInformationViewModel>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is set before delegating to super.onCreateView, and the view that call
        // returns is what this method returns.
        setBinding(ReceiptFragmentBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override val viewModel: ReceptionInformationViewModel by viewModels()

    private val hospitalTitle: String? by lazy { requireArguments().getString("hospitalTitle") }
    private val hospitalMedicalType: HospitalMedicalType by lazy {
        // If the "type" argument is missing or not a HospitalMedicalType, this cast throws the
        // first time the property is read.
        requireArguments().getSerializable("type") as HospitalMedicalType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle("${hospitalMedicalType.typeName}하기 (${hospitalTitle})")
        initBackButton()
        binding {
            it.setViewModel(viewModel)
            it.executePendingBindings()
        }
        observeFlows()

        setupClickListeners()

        binding.textTwelfth.text = "동의하고 ${hospitalMedicalType.typeName}하기"
        bindReceptionInformation(requireArguments().getSerializable("receptionInformation") as ReceptionInformationEntity.Response)
        val user = UserManager.getUser()
        // Only the first agreement of type THE_THIRD counts, and a null user or agreement list
        // gives null here.
        val thirdAgreement = user?.agreements?.firstOrNull { it.type == "THE_THIRD" }
        // The checkbox can only be toggled while an existing third-party consent is not yet given
        val isThirdAgreementEnabled = thirdAgreement != null && !thirdAgreement.isAgreement
        // Example: no such agreement gives enabled false and agreed false, one not yet given gives
        // true and false, and one already given gives false and true.
        val isThirdAgreed = thirdAgreement?.isAgreement ?: false

        viewModel.dispatch(
            ReceptionAction.InitializeThirdAgreement(
                Agreement(
                    isEnabled = isThirdAgreementEnabled,
                    isAgree = isThirdAgreed
                )
            )
        )

    }

    private fun bindReceptionInformation(receptionInformation: ReceptionInformationEntity.Response) {
        viewModel.dispatch(ReceptionAction.OnPageStateChanged(receptionInformation))
        // The block is shown only when usePaper is exactly true, so a null value hides it just as
        // false does.
        binding.layoutThird.visibility =
            if (receptionInformation.usePaper == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun setupClickListeners() {
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.dispatch(ReceptionAction.OnClickedThirdAgreement(isChecked))
        }
        binding.textEleventh.setOnClickListener(SingleClickListener(500) { viewModel.dispatch(ReceptionAction.OnClickedConfirm) })
        binding.layoutThird.setOnClickListener(SingleClickListener(500) { viewModel.dispatch(ReceptionAction.OnBackPressed) })
        // The selected flag set in renderState travels with the action, so the view model learns
        // whether the button was active when tapped.
        binding.textTwelfth.setOnClickListener(SingleClickListener(500) {
            viewModel.dispatch(
                ReceptionAction.OnClickedReceptionBtn(
                    it.isSelected
                )
            )
        })
    }

    private fun observeFlows() {
        // Collecting a flow does not return while it stays active, so state and effects each get
        // their own child coroutine and neither blocks the other.
        viewLifecycleOwner.launchOnLifecycle {
            launch { viewModel.state.collect { renderState(it) } }
            launch { viewModel.effect.collect { handleEvent(it) } }
        }
    }

    private fun renderState(state: ReceptionInformationState) {
        val agreement = state.thirdAgreement
        // A disabled checkbox loses its drawable and padding, and nothing here puts them back if a
        // later state enables it.
        if(!agreement.isEnabled){
            binding.checkBox.buttonDrawable = null
            binding.checkBox.setPadding(0,0,0,0)
        }
        binding.checkBox.isEnabled = agreement.isEnabled
        // A disabled checkbox always leaves the button selected, while an enabled one follows
        // isAgree, so an enabled checkbox that is not ticked leaves it unselected.
        binding.textTwelfth.isSelected = if(binding.checkBox.isEnabled) {agreement.isAgree} else {true}
    }

    private fun handleEvent(effect: ReceptionEffect) {
        when (effect) {
            is ReceptionEffect.SuccessValidateData -> {
                requireActivity().apply {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        // The extra holds the consent value in the state at the moment this effect
                        // is handled.
                        putExtra("isCheck", viewModel.state.value.thirdAgreement.isAgree)
                    })
                }.also {
                    // finish runs after setResult so that the calling activity receives the result
                    // and the isCheck extra.
                    finish()
                }
            }
            is ReceptionEffect.ProceedToNext -> {
                Navigator.openCustomTab(
                    requireContext(),
                    String.format(WebURL.THE_THIRD.url, hospitalTitle)
                )
            }
            is ReceptionEffect.ShowSnackBarAndScrollDown -> {
                BuiltSnackbar.Builder(binding.root)
                    .setMessage(effect.message)
                    .show()
                // After the message, the view scrolls to the bottom.
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
            else -> Unit
        }
    }

    /**
     * Runs the given block once with this fragment's binding.
     */
    fun binding(body: (ReceiptFragmentBinding) -> Unit) {
        body(binding)
    }
}
