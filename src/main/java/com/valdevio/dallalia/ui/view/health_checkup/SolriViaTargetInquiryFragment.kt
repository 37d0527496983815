/*
 * Runs one step of a check-up booking flow: it shows the user's name and birth date, takes the
 * back part of the SSN through a secure input dialog and asks for agreement to terms. It shares
 * two activity-scoped view models with its host: the navigation one drives the host's two-button
 * bar and current screen type, and the reservation one validates and saves the SSN. A dialog
 * result feeds validateBackSsn, whose validationResult updates the error text and the right
 * button. A previousScreen emission or a confirmed agreement dialog calls onSaveSsn, and
 * kmsSuccessEvent then switches the host to the reservation screen.
 */
package com.valdevio.dallalia.ui.view.health_checkup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import base.BaseViewModel
import com.valdevio.dallalia.presentation.enumeration.PasswordAddType
import com.valdevio.dallalia.presentation.enumeration.FenneViaType
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonState
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ButtonType
import com.valdevio.dallalia.presentation.viewmodel.health_checkup.type.ScreenType
import com.valdevio.dallalia.ui.dialog.FenneViaDialog
import app.ui.binding3.FoldableCheckBindingBase
import app.extensions.observeDialogResult
import app.extensions.observeInFragment
import app.navigation2.Navigator
import app.fragment2.BaseBindingFragment
import res.ArrayResources
import app.di.StringResources
import app.agreement3.AgreementViewModel
import app.agreement3.SolriViaReservationViewModel

class SolriViaTargetInquiryFragment :
    BaseBindingFragment<FoldableCheckBindingBase, BaseViewModel>() {
    companion object {
        fun create(): SolriViaTargetInquiryFragment {
            return SolriViaTargetInquiryFragment()
        }
    }

    /**
     * Activity-scoped, so button and screen-type changes made here reach the host's button bar and
     * any sibling fragment using the same model.
     */
    private val navigationViewModel: AgreementViewModel by activityViewModels()
    override val viewModel: SolriViaReservationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is assigned before the base call, so the base class runs with it already
        // set.
        binding = FoldableCheckBindingBase.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Done in onResume rather than onViewCreated, so coming back to this step re-applies its
        // own labels and screen type to the shared bar; only the left button is enabled here.
        navigationViewModel.actions.apply {
            setButtonType(ButtonType.TwoButton)
            updateButtonState(ButtonState(ButtonState.Direction.LEFT, true))
            setSecondText(getString(StringResources.secondButtonText))
            setFirstText(getString(StringResources.firstButtonText))
            setScreenType(ScreenType.TARGET_INQUIRY)
        }

        viewModel.refreshValidation()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The check item is bound first and pending bindings are flushed at once, so the views
        // show its state before the listeners and observers below are attached.
        withBinding {
            it.setCheckItem(viewModel)
            it.executePendingBindings()
        }
        registerSecurityDialogListener()
        showAgreementDialog()

        bindViews(binding)
        observeInquiryViewModel(viewModel)
        observeNavigation(navigationViewModel)
    }

    @SuppressLint("SetTextI18n")
    fun bindViews(binding: FoldableCheckBindingBase) {
        binding.nameText.text = getString(StringResources.targetNameFormat, UserManager.user?.name)

        binding.hospitalButton.setOnClickListener {
            // Falls back to an empty title when the host intent has no such extra.
            val hospitalTitle = activity?.intent?.getStringExtra("hospitalTitle") ?: ""
            Navigator(requireContext()).solriViaNavigator.openSolriViaInformation(hospitalTitle)
        }

        // Shows characters 2..7 of the stored birth date
        binding.birthDateView.text = UserManager.user?.birthDate?.value?.substring(2..7)

        // onNavigate fires before the dialog opens, so the navigateEvent observer can clear the
        // old input and error first.
        binding.ssnBackInput.setOnClickListener {
            viewModel.actions.onNavigate()

            FenneViaDialog.newInstance(
                PasswordAddType.NME_SSN,
                FenneViaType.SSN,
            ).show(parentFragmentManager, "FenneViaDialog")
        }

        binding.agreementCheckBox
            .apply {
                setTitle(getString(StringResources.agreementTitle))
                setDotDescriptions(resources.getStringArray(ArrayResources.agreementDescriptions).toList())
                // The right button needs both a ticked box and the last validation result; a
                // validation result that has not arrived yet counts as false.
                setOnAfterRegisterCheckListener { isChecked ->
                    val checkLength = viewModel.observables.validationResult.value ?: false
                    navigationViewModel.actions.updateButtonState(ButtonState(ButtonState.Direction.RIGHT, isChecked && checkLength))
                }
            }
    }

    /**
     * The dialog posts its result on the parent manager under the same tag used when showing it; a
     * bundle without the char array is ignored.
     */
    fun registerSecurityDialogListener() {
        parentFragmentManager.setFragmentResultListener(
            "FenneViaDialog",
            viewLifecycleOwner,
        ) { _, bundle ->
            val char = bundle.getCharArray("SECURITY_DATA")

            if (char == null) {
                return@setFragmentResultListener
            }

            viewModel.validateBackSsn(char)
        }
    }

    fun showAgreementDialog() {
        // Only the "confirm" result from the child dialog saves, using an empty id when there is
        // no user.
        childFragmentManager.observeDialogResult(
            "SolriViaAgreementDialog",
            viewLifecycleOwner,
            "confirm",
            {
                viewModel.actions.onSaveSsn(UserManager.user?.id ?: "")
            },
        )
    }

    @SuppressLint("SetTextI18n")
    fun observeInquiryViewModel(viewModel: SolriViaReservationViewModel) {
        viewModel.observables.run {
            // On each result the input shows a mask text, the error shows only on false, and the
            // right button follows both checks.
            validationResult.observe(viewLifecycleOwner) {
                val isCheck = it && binding.agreementCheckBox.isChecked()

                binding.ssnBackInput.text = getString(StringResources.maskedSsnBack)
                binding.ssnErrorText.isVisible = !it
                navigationViewModel.actions.updateButtonState(ButtonState(ButtonState.Direction.RIGHT, isCheck))
            }

            // The save succeeded, so the host moves on to the reservation screen.
            this@SolriViaTargetInquiryFragment.observeInFragment(kmsSuccessEvent) {
                navigateToReservation()
            }

            navigateEvent.observe(
                viewLifecycleOwner,
            ) {
                // Validating an empty array resets the stored result before the next entry.
                this@SolriViaTargetInquiryFragment.viewModel.validateBackSsn(charArrayOf())
                binding.ssnBackInput.text = ""
                binding.ssnErrorText.visibility = View.GONE
            }
        }
    }

    fun observeNavigation(viewModel: AgreementViewModel) {
        // The checks run in order: a failed validation shows the SSN error whatever the checkbox
        // state, then an unticked box shows a message. Only if both pass does the TARGET_INQUIRY
        // screen save; for example, valid SSN plus unticked box gives the message and no save.
        viewModel.liveDataSource.previousScreen.observe(
            viewLifecycleOwner,
        ) {
            if (this.viewModel.observables.validationResult.value != true && !binding.agreementCheckBox.isChecked()) {
                binding.ssnErrorText.isVisible = true
                return@observe
            }

            if (this.viewModel.observables.validationResult.value != true) {
                binding.ssnErrorText.isVisible = true
                return@observe
            }

            if (!binding.agreementCheckBox.isChecked()) {
                viewModel.showMessage("필수 약관에 동의해주세요")
                return@observe
            }

            if (it == ScreenType.TARGET_INQUIRY) {
                this.viewModel.actions.onSaveSsn(UserManager.user?.id ?: "")
            }
        }
    }

    fun navigateToReservation() {
        // The host reacts to the screen-type change to show the next step.
        navigationViewModel.actions.setScreenType(ScreenType.RESERVATION)
    }

    /**
     * Runs the body at once against the current binding.
     */
    override fun withBinding(body: (FoldableCheckBindingBase) -> Unit) {
        body(binding)
    }
}
