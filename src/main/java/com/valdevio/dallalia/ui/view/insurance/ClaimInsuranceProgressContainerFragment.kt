/*
 * Runs a multi-step insurance claim flow inside a view pager. Each step's activity-scoped view
 * model reports two things: a verify state, which sets the selected look of the bottom button
 * (subtitleView), and a result type, which this fragment turns into a FragmentType passed to
 * viewModel.clickListener.navigate. The fragmentType LiveData then moves the pager, the progress
 * bar and the toolbar through ClaimInsuranceNavigator. When submitEvent fires, submitClaim gathers
 * values from every step's view model into claimViewModel.requestClaim. The saved response hides
 * the floating view, opens the completion page and ends the flow.
 */
package com.valdevio.dallalia.ui.view.insurance

import adapter.ProgressPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.claim.AccountVerifyViewModel
import app.claim.BankListViewModel
import app.claim.ClaimViewModel
import app.claim.InsuranceAgreementViewModel
import app.claim.InsuranceListViewModel
import app.claim.InsuranceVerifyViewModel
import claim.ProgressViewModel
import com.valdevio.dallalia.domain.entity.insurance.ClaimEntity
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.user.family.Family
import com.valdevio.dallalia.presentation.model.insurance.AccidentSite
import com.valdevio.dallalia.presentation.model.insurance.DiseaseData
import com.valdevio.dallalia.presentation.model.insurance.InjuryType
import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.AccountVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.AccountVerifyType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.AgreementVerifyType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DiseaseVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DiseaseVerifyType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DocumentVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.DocumentVerifyType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.InsuranceAgreementResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.InsuranceVerifyResultType
import com.valdevio.dallalia.presentation.viewmodel.insurance.vetify_type.VerifyType
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.MainPagerBinding
import app.shared.datetime.DateUtils.toYyyyMmDd
import org.joda.time.DateTime
import app.document.viewmodel.DocumentViewModel
import viewflow.clicks as click
import app.ui.showToast
import app.flow.throttle
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.insurance.list.ClaimInsuranceNavigator
import app.navigation2.Navigator
import app.fragment2.BaseActivity2
import com.valdevio.dallalia.presentation.common.entity.SimpleSpannableDialogEntity
import progress.toProgress
import res.R

/**
 * Hilt injects claimInsuranceProgressHandle into this fragment, so that field is only usable from
 * onCreate onward.
 */
@AndroidEntryPoint
class ClaimInsuranceProgressContainerFragment :
    BaseViewPagerFragment<MainPagerBinding, ProgressViewModel>() {

    /**
     * Maps a FragmentType to a pager index and toolbar setup, and picks which supplied callback
     * runs for the current step when a button is tapped.
     */
    @Inject
    lateinit var claimInsuranceProgressHandle: ClaimInsuranceNavigator

    /**
     * Read once on first access; later changes to UserManager.user are not seen here.
     */
    private val user: User? by lazy { UserManager.user }

    /**
     * Built on first use, which is setupViewPager. It uses childFragmentManager, so the pages are
     * children of this fragment.
     */
    val pagerAdapter: ProgressPagerAdapter by lazy {
        ProgressPagerAdapter(childFragmentManager)
    }

    /**
     * Every view model here is scoped to the host activity, so any fragment of that activity
     * asking for the same type gets the same instance.
     */
    override val viewModel: ProgressViewModel by activityViewModels()
    val claimViewModel: ClaimViewModel by activityViewModels()

    val insuranceAgreementViewModel: InsuranceAgreementViewModel by activityViewModels()
    val bankListViewModel: BankListViewModel by activityViewModels()
    val accountVerifyViewModel: AccountVerifyViewModel by activityViewModels()

    private val insuranceVerifyViewModel: InsuranceVerifyViewModel by activityViewModels()
    val insuranceListViewModel: InsuranceListViewModel by activityViewModels()
    val documentViewModel: DocumentViewModel by activityViewModels()

    /**
     * Unlike user, this reads UserManager.userDi again on every access.
     */
    val userDi get() = UserManager.userDi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewPagerFragmentListener()
        firebaseLogScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, and assigned before the base onCreateView call runs.
        binding = MainPagerBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle("보험사 선택")
        initToolbar()

        // The adapter must be set before the fragmentType observer sets currentItem. init runs
        // last, after every observer is attached.
        setupViewPager()
        observeViewModels()
        setupPositiveButton()
        binding { onBindingReady(it) }

        viewModel.init()
    }

    /**
     * Runs body at once with the current binding.
     */
    override fun binding(body: (MainPagerBinding) -> Unit) {
        body(binding)
    }

    /**
     * The positive action of the leave dialog ends the flow through onCancelClick and cancel.
     */
    override fun setCancelMessage() {
        viewModel.setMessage(
            title = getString(R.string.text_claim_leave_title),
            message = getString(R.string.text_claim_leave_message),
            button = getString(R.string.text_leave),
            positiveBlock = { onCancelClick(it) },
            negativeButton = getString(R.string.text_claim_leave_cancel),
        )
    }

    fun setupViewPager() {
        binding.viewPager.adapter = pagerAdapter
        // The progress maximum equals the page count, so with five pages the bar runs from 0 to 5.
        // Setting offscreenPageLimit to the count keeps every page alive while the user moves
        // between steps.
        binding.progressBar.max = pagerAdapter.count
        binding.viewPager.offscreenPageLimit = pagerAdapter.count
    }

    private fun observeViewModels() {
        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // rather than when the fragment is.
        claimViewModel.progress.observe(viewLifecycleOwner) { isLoading -> onLoadingChanged(isLoading) }

        claimViewModel.message.observe(viewLifecycleOwner) { message -> showToastMessage(message) }

        // The steps' checks say what is missing the same way; the leave question is the pager's dialog. The pages on
        // BaseBindingFragment (insurer, terms, disease, verify, account) toast their own view models' messages.
        listOf(bankListViewModel, documentViewModel).forEach { step ->
            step.message.observe(viewLifecycleOwner) { message -> showToastMessage(message) }
        }
        viewModel.messageDialog.observe(viewLifecycleOwner) { dialog -> showMessageDialog(dialog) }
        // A contract check that finds no contract asks to re-check the input.
        insuranceVerifyViewModel.result.observe(viewLifecycleOwner) { dialog ->
            (dialog as? SimpleSpannableDialogEntity)?.run {
                (activity as? BaseActivity2)?.showSpannableMessageDialog(
                    title, message, positive, positiveClickListener, negative, negativeClickListener
                )
            }
        }

        // The single driver of which step is shown.
        viewModel.typeProvider.fragmentType.observe(viewLifecycleOwner) { type ->
            showFragmentType(type)
        }

        // The provider may return null, in which case no observer is attached. A value that is not
        // an AgreementVerifyType becomes null through as?, and null leaves the button unselected.
        insuranceAgreementViewModel.liveDataProvider.agreementVerifyResultSource()
            ?.observe(viewLifecycleOwner) { type -> updateAgreementButton(type as? AgreementVerifyType) }

        insuranceVerifyViewModel.liveDataSource.verifyTypeLiveData
            .observe(viewLifecycleOwner) { type -> updateVerifyButton(type as? VerifyType) }

        insuranceAgreementViewModel.liveDataProvider.diseaseVerifyTypeSource()
            ?.observe(viewLifecycleOwner) { type -> updateDiseaseButton(type as? DiseaseVerifyType) }

        accountVerifyViewModel.liveDataProvider.verifyTypeLiveData
            .observe(viewLifecycleOwner) { type -> updateAccountButton(type) }

        // Every update*Button observer writes the same subtitleView.isSelected, so whichever emits
        // last decides its look.
        documentViewModel.sources.combinedDocuments
            .observe(viewLifecycleOwner) { type -> updateDocumentButton(type) }

        // Each result source either advances to the next step on PASS or re-navigates to the step
        // that failed.
        with(insuranceAgreementViewModel.liveDataProvider) {
            agreementResultSource()?.observe(viewLifecycleOwner) { type -> navigateAfterInsuranceAgreement(type as? InsuranceAgreementResultType) }
            diseaseVerifyResultSource()?.observe(viewLifecycleOwner) { type -> navigateAfterDisease(type as? DiseaseVerifyResultType) }
        }

        with(insuranceVerifyViewModel.liveDataSource) {
            verifyResultLiveData.observe(viewLifecycleOwner) { type -> navigateAfterInsuranceVerify(type as? InsuranceVerifyResultType) }
        }

        with(accountVerifyViewModel.liveDataProvider) {
            verifyResultLiveData.observe(viewLifecycleOwner) { type -> navigateAfterAccountVerify(type) }
        }

        with(documentViewModel.sources) {
            verifyResultState.observe(viewLifecycleOwner) { type -> navigateAfterDocumentVerify(type) }
            // Submission starts only from this event, not from a button tap.
            submitEvent.observe(viewLifecycleOwner) { submitClaim(it) }
        }

        claimViewModel.liveDataProvider.getLiveData()
            .observe(viewLifecycleOwner) { response -> onClaimSaved(response) }
    }

    /**
     * The titleView tap hands the navigator a set of clear and reset actions, and the navigator
     * chooses by the current fragmentType.
     */
    private fun setupPositiveButton() {
        binding.titleView.setOnClickListener {
            onPositiveClick(it)
        }

        val button = binding.subtitleView

        // Repeated taps within 300 ms are ignored
        button.click()
            .throttle(300)
            .onEach {
                // Each lambda runs one step's verify and returns the current fragmentType, which
                // is passed to navigate. The step's own result observer does the actual advance.
                viewModel.clickListener.navigate(
                    claimInsuranceProgressHandle.handlePositiveButton(
                        viewModel.typeProvider.fragmentType.value,
                        PositiveButtonViewModelCallback(
                            {
                                insuranceAgreementViewModel.actionListener.verifyAgreement()
                                viewModel.typeProvider.fragmentType.value
                            },
                            {
                                // Passes the selected insurer's id, or null when none is selected.
                                insuranceVerifyViewModel.actions.validateInput(
                                    insuranceListViewModel.liveDataProvider.selectedItemLiveData.value?._id
                                )
                                viewModel.typeProvider.fragmentType.value
                            },
                            {
                                // When no user is loaded, nothing is verified and the lambda
                                // yields null.
                                user?.let {
                                    // A missing birth date is sent as an empty string.
                                    accountVerifyViewModel.callbacks.onVerify(userDi, it.birthDate.value ?: "")
                                    viewModel.typeProvider.fragmentType.value
                                }
                            },
                            {
                                insuranceAgreementViewModel.actionListener.verifyDiseaseType()
                                viewModel.typeProvider.fragmentType.value
                            },
                            {
                                documentViewModel.listener.verifyDocument()
                                viewModel.typeProvider.fragmentType.value
                            }
                        )
                    )
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onPositiveClick(it: View) {
        viewModel.clickListener.navigate(
            claimInsuranceProgressHandle.handleViewModelCallback(
                viewModel.typeProvider.fragmentType.value,
                ViewModelCallback(
                    insuranceAgreementViewModel.actionListener::clear,
                    insuranceVerifyViewModel.actions::clear,
                    insuranceAgreementViewModel.actionListener::clearSelectedType,
                    { resetClaimData() },
                    { resetVerifyData() }
                )
            )
        )
    }

    private fun onCancelClick(it: View) {
        cancel()
    }

    /**
     * Only PASS selects the button; null and every other value unselect it.
     */
    private fun updateDiseaseButton(type: DiseaseVerifyType?) {
        val isButtonEnable = when (type) {
            DiseaseVerifyType.PASS -> true
            else -> false
        }

        binding.subtitleView.isSelected = isButtonEnable
    }

    private fun updateAccountButton(type: AccountVerifyType?) {
        val isButtonEnable = when (type) {
            // Either a passed account or AUTO_BANK counts as ready.
            AccountVerifyType.PASS,
            AccountVerifyType.AUTO_BANK,
            -> true
            else -> false
        }

        binding.subtitleView.isSelected = isButtonEnable
    }

    private fun updateDocumentButton(type: DocumentVerifyType?) {
        val isButtonEnable = when (type) {
            DocumentVerifyType.PASS -> true
            else -> false
        }

        binding.subtitleView.isSelected = isButtonEnable
    }

    private fun showFragmentType(fragmentType: FragmentType?) {
        // Entering the account step always starts with the button unselected, whatever the
        // previous step left.
        if (fragmentType == FragmentType.FRAGMENT_CLAIM_ACCOUNT) {
            binding.subtitleView.isSelected = false
        }

        fragmentType?.let {
            // The step code is used both as the pager index and, through toProgress, as the bar
            // value.
            val item = claimInsuranceProgressHandle.getStepCode(it)

            binding.viewPager.currentItem = item
            binding.progressBar.progress = item.toProgress()
        }

        // The navigator sets the toolbar through the passed setters and returns the visibility to
        // apply to the container.
        val viewType = claimInsuranceProgressHandle.navigateToStep(
            fragmentType!!,
            ::setToolbarTitle,
            { onTitleChanged(it) },
            ::setArrowBackButton,
            ::setCancelButton
        )

        binding.container.visibility = viewType
    }

    /**
     * Sets the subtitle before making it visible.
     */
    private fun onTitleChanged(title: String) {
        setToolbarSubTitle(title)

        showToolbarSubTitle()
    }

    private fun showToastMessage(message: String?) {
        // Null or empty messages are dropped, so clearing a message never shows a blank toast.
        if (!message.isNullOrEmpty()) {
            requireContext().showToast(message)
        }
    }

    private fun updateAgreementButton(type: AgreementVerifyType?) {
        // Only PASS selects the button; null and every other value unselect it.
        val isButtonEnable = type == AgreementVerifyType.PASS

        binding.subtitleView.isSelected = isButtonEnable
    }

    private fun updateVerifyButton(type: VerifyType?) {
        // Only PASS selects the button; null and every other value unselect it.
        val isButtonEnable = type == VerifyType.PASS

        binding.subtitleView.isSelected = isButtonEnable
    }

    /**
     * PASS moves on to the medical record step; any other result, null included, returns to the
     * terms step.
     */
    private fun navigateAfterInsuranceAgreement(type: InsuranceAgreementResultType?) {
        if (type == InsuranceAgreementResultType.PASS) {
            viewModel.clickListener.navigate(FragmentType.FRAGMENT_MEDICAL_RECORD)
        } else {
            viewModel.clickListener.navigate(FragmentType.FRAGMENT_INSURANCE_TERM)
        }
    }

    /**
     * PASS moves on to the account step; otherwise the flow stays on the disease and accident
     * step.
     */
    private fun navigateAfterDisease(type: DiseaseVerifyResultType?) {
        if (type == DiseaseVerifyResultType.PASS) {
            viewModel.clickListener.navigate(FragmentType.FRAGMENT_CLAIM_ACCOUNT)
        } else {
            viewModel.clickListener.navigate(FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT)
        }
    }

    /**
     * PASS moves on to the disease and accident step; otherwise it returns to the medical record
     * step.
     */
    private fun navigateAfterInsuranceVerify(type: InsuranceVerifyResultType?) {
        if (type == InsuranceVerifyResultType.PASS) {
            viewModel.clickListener.navigate(FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT)
        } else {
            viewModel.clickListener.navigate(FragmentType.FRAGMENT_MEDICAL_RECORD)
        }
    }

    /**
     * PASS moves on to the document list; otherwise it stays on the account step.
     */
    private fun navigateAfterAccountVerify(type: AccountVerifyResultType?) {
        if (type == AccountVerifyResultType.PASS) {
            viewModel.clickListener.navigate(FragmentType.FRAGMENT_DOCUMENT_LIST)
        } else {
            viewModel.clickListener.navigate(FragmentType.FRAGMENT_CLAIM_ACCOUNT)
        }
    }

    /**
     * PASS uploads the documents instead of navigating; any other result stays on the document
     * list.
     */
    private fun navigateAfterDocumentVerify(type: DocumentVerifyResultType?) {
        if (type == DocumentVerifyResultType.PASS) {
            documentViewModel.uploadDocument()
        } else {
            viewModel.clickListener.navigate(FragmentType.FRAGMENT_DOCUMENT_LIST)
        }
    }

    /**
     * Reads each step's latest values at the moment of submit. Missing optional text fields
     * default to an empty string, while agreementType and bankCode stay null when absent.
     */
    private fun submitClaim(it: Unit) {
        val userDi = this.userDi
        val receptionIds =
            documentViewModel.sources.selectedDocuments.value?.map { it.receptionId }!!
        val insuranceId = insuranceListViewModel
            .liveDataProvider
            .selectedItemLiveData
            .value
            ?._id ?: ""
        // familyId comes only from the RelationResponse subtype, but patientName comes from any
        // Family, so a plain Family yields a name with an empty id.
        val familyId =
            ((insuranceVerifyViewModel.liveDataSource.familyLiveData.value as? Family.RelationResponse))?.familyMemberId ?: ""
        val patientName =
            (insuranceVerifyViewModel.liveDataSource.familyLiveData.value as? Family)?.memberName ?: ""
        val documentId =
            insuranceVerifyViewModel.createValidateSingle()
        val accountNumber =
            accountVerifyViewModel.liveDataProvider.accountNumberLiveData.value
                ?: ""
        val birthDate = user?.birthDate?.value ?: ""
        // The accident date must be a DateTime and is formatted as year, month and day. Any other
        // value, or none, becomes null and throws at !!.
        val accidentDate = (insuranceVerifyViewModel.liveDataSource.personalInfoLiveData.value as? DateTime)
            .let { it?.let { toYyyyMmDd(it) } }!!
        // This is null when no type is selected or the value is not a SelectedType.
        val agreementType = (insuranceAgreementViewModel
            .liveDataProvider
            .selectedTypeSource()
            ?.value as? InsuranceAgreementViewModel.SelectedType)
            ?.type
        val disease =
            (insuranceAgreementViewModel.liveDataProvider.selectedDiseaseSource()?.value as? DiseaseData)?.name ?: ""
        val place =
            (insuranceAgreementViewModel.liveDataProvider.selectedAccidentSiteSource()?.value as? AccidentSite)?.name ?: ""
        val injury =
            (insuranceAgreementViewModel.liveDataProvider.selectedInjurySource()?.value as? InjuryType)?.name
                ?: ""
        val bankCode =
            accountVerifyViewModel.liveDataProvider.validateResponseLiveData.value

        claimViewModel.requestClaim(
            userDi,
            receptionIds,
            insuranceId,
            familyId,
            patientName,
            documentId,
            accountNumber,
            birthDate,
            accidentDate,
            agreementType,
            disease,
            place,
            injury,
            bankCode
        )
    }

    /**
     * The id from the saved response is used both to hide its floating view and to open the
     * completion page. cancel then ends this flow.
     */
    private fun onClaimSaved(response: ClaimEntity.Response) {
        // Once the claim is saved, the floating view for that id is hidden before the flow hands
        // on to its completion page.
        mainViewModel.input.isFloatingVisibility(response._id, false)

        // The completion page shows the filed claim.
        Navigator(requireContext()).claimInsuranceNavigator.openInsuranceSuccess(response._id, hasBasicInsurance = false)
        cancel()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // Mirrors the claim request's progress flag onto the shared loading indicator.
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Assigns the view model to the layout and applies the binding at once, instead of waiting for
     * the next frame.
     */
    private fun onBindingReady(it: MainPagerBinding) {
        it.viewModel = viewModel
        it.executePendingBindings()
    }

    /**
     * Clears both the bank list and the account step together.
     */
    private fun resetClaimData() {
        bankListViewModel.listener.onReset()
        accountVerifyViewModel.callbacks.onReset()
    }

    /**
     * Clears the document step's state.
     */
    private fun resetVerifyData() {
        documentViewModel.listener.reset()
    }

}
