/*
 * Builds the claim form where the user picks either a disease or an injury claim, then fills in
 * the disease, accident site or injury type through dialogs. Both view models are shared with the
 * activity. When the insurance list view model reports a selected item, the agreement view model
 * loads company data for it. Each type label clears earlier selections, records the new type, and
 * then recomputes which free-text inputs are visible. Those inputs appear only when the current
 * selection's name contains the marker text. Each dialog is created lazily and reused for this
 * fragment instance.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.fragment2.BaseBindingFragment
import app.ui.binding3.FormBinding3
import app.claim.InsuranceAgreementViewModel
import app.claim.InsuranceListViewModel
import com.valdevio.dallalia.ui.dialog.InsuranceAccidentSiteDialog
import com.valdevio.dallalia.ui.dialog.InsuranceDiseaseDialog
import com.valdevio.dallalia.ui.dialog.InsuranceInjuryTypeDialog
import com.valdevio.dallalia.presentation.model.insurance.AccidentSite
import com.valdevio.dallalia.presentation.model.insurance.DiseaseData
import com.valdevio.dallalia.presentation.model.insurance.InjuryType

class ClaimInsuranceDiseaseFragment : BaseBindingFragment<FormBinding3, InsuranceAgreementViewModel>() {
    
    companion object Factory {
        fun create(): ClaimInsuranceDiseaseFragment {
            return ClaimInsuranceDiseaseFragment()
        }
    }
    
    /**
     * lazy creates each dialog on its first click, and later clicks show that same instance again.
     */
    val diseaseDialog by lazy { createDiseaseDialog() }
    val accidentSiteDialog by lazy { createAccidentSiteDialog() }
    val injuryTypeDialog by lazy { createInjuryTypeDialog() }
    
    override val viewModel: InsuranceAgreementViewModel by activityViewModels()
    
    val insuranceViewModel: InsuranceListViewModel by activityViewModels()
    
    private fun observeDiseaseSelection() {
        // viewLifecycleOwner detaches this observer when the view is destroyed, so re-creating the
        // view doesn't stack duplicate observers.
        insuranceViewModel.liveDataProvider.selectedItemLiveData.observe(viewLifecycleOwner) { insuranceItem ->
            if (insuranceItem != null) {
                // Null emissions are skipped, so a cleared selection never triggers a company
                // load.
                val companyId = insuranceItem._id
                viewModel.loadInsuranceCompany(companyId)
            }
        }
    }

    private fun setupClickListeners() {
        binding.labelTwo.setOnClickListener(::onDiseaseClicked)
        binding.labelSix.setOnClickListener(::onInjuryClicked)
        binding.secondRow.setOnClickListener(::onDiseaseSelectClicked)
        binding.firstRow.setOnClickListener(::onAccidentSiteClicked)
        binding.thirdRow.setOnClickListener(::onInjuryTypeClicked)
    }
    
    private fun onDiseaseClicked(view: View) {
        // Clearing before setting the type keeps choices made under the other type from carrying
        // over.
        viewModel.clearSelections()
        viewModel.actionListener.selectDiseaseType("DISEASE")
        // Reads the source right after clearSelections, so the disease input stays visible only if
        // that source still holds a matching value.
        updateDiseaseVisibility()
    }
    
    private fun onInjuryClicked(view: View) {
        viewModel.clearSelections()
        viewModel.actionListener.selectDiseaseType("INJURY")
        // The injury branch refreshes the accident site and injury inputs, not the disease input.
        updateAccidentSiteVisibility()
        updateInjuryVisibility()
    }
    
    /**
     * The tag names the dialog within childFragmentManager, which ties the dialog to this
     * fragment.
     */
    private fun onDiseaseSelectClicked(view: View) = diseaseDialog.show(
        childFragmentManager, "insurance_disease"
    )
    
    private fun onAccidentSiteClicked(view: View) = accidentSiteDialog.show(
        childFragmentManager, "insurance_accident"
    )
    
    private fun onInjuryTypeClicked(view: View) = injuryTypeDialog.show(
        childFragmentManager, "insurance_injury"
    )
    
    private fun createDiseaseDialog(): InsuranceDiseaseDialog {
        return InsuranceDiseaseDialog.create()
    }
    
    private fun createAccidentSiteDialog(): InsuranceAccidentSiteDialog {
        return InsuranceAccidentSiteDialog.create()
    }
    
    private fun createInjuryTypeDialog(): InsuranceInjuryTypeDialog {
        return InsuranceInjuryTypeDialog.newInstance()
    }

    override fun withBinding(body: (FormBinding3) -> Unit) {
        body(binding)
    }

    private fun bindViewModel(binding: FormBinding3) {
        binding.setFormData(viewModel)
        binding.executePendingBindings()
    }
    
    // The free-text input is shown only when the "기타" (other) option is selected
    fun updateInjuryVisibility() {
        // The safe cast turns a missing source, a null value or a value of another type into null,
        // so shouldShow is false and the input is GONE. Because the check uses contains and not
        // equality, a name that merely includes the marker also matches. The injury selection
        // controls secondInput.
        val injuryType = viewModel.liveDataProvider.selectedInjurySource()?.value as? InjuryType
        val shouldShow = injuryType?.name?.contains("기타") == true
        binding.secondInput.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    // The free-text input is shown only when the "기타" (other) option is selected
    fun updateAccidentSiteVisibility() {
        // Same rule as above, except the accident site selection controls firstInput.
        val accidentSite = viewModel.liveDataProvider.selectedAccidentSiteSource()?.value as? AccidentSite
        val shouldShow = accidentSite?.name?.contains("기타") == true
        binding.firstInput.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    // The free-text input is shown only when the "기타" (other) option is selected
    fun updateDiseaseVisibility() {
        // Same rule again, except the disease selection controls thirdInput, while its picker
        // opens from secondRow.
        val diseaseData = viewModel.liveDataProvider.selectedDiseaseSource()?.value as? DiseaseData
        val shouldShow = diseaseData?.name?.contains("기타") == true
        binding.thirdInput.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FormBinding3.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the verify type is dispatched again after any dialog or screen
        // returns.
        viewModel.dispatchDiseaseVerifyType()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is wired before listeners and the observer are attached, so their first
        // effects land on a bound layout.
        withBinding(::bindViewModel)
        setupClickListeners()
        observeDiseaseSelection()
    }

}
