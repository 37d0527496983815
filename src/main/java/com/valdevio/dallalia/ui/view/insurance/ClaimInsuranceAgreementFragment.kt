/*
 * Builds a screen with a single agreement checkbox and binds it to two view models that the whole
 * activity shares. The checkbox state goes to the agreement view model's action listener on each
 * click, and each resume asks that view model to re-evaluate the agreement result. The binding is
 * inflated in onCreateView and wired to the view models in onViewCreated, so the data binding
 * exists before anything uses it.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.fragment2.BaseBindingFragment
import app.ui.binding3.ItemListBinding
import app.claim.InsuranceAgreementViewModel
import app.claim.InsuranceListViewModel

class ClaimInsuranceAgreementFragment : BaseBindingFragment<ItemListBinding, InsuranceAgreementViewModel>() {
    
    companion object Factory {
        fun create(): ClaimInsuranceAgreementFragment {
            return ClaimInsuranceAgreementFragment()
        }
    }
    
    /**
     * activityViewModels returns the activity-scoped instance, so other fragments in the same
     * activity that request InsuranceAgreementViewModel this way see the same state.
     */
    override val viewModel: InsuranceAgreementViewModel by activityViewModels()
    
    val insuranceViewModel: InsuranceListViewModel by activityViewModels()

    override fun withBinding(body: (ItemListBinding) -> Unit) {
        body(binding)
    }

    private fun bindViewModel(binding: ItemListBinding) {
        binding.setViewModel(viewModel)
        binding.setDetailState(insuranceViewModel)
        // Applies the two variables at once instead of on the next frame, so the first drawn state
        // already reflects the view models.
        binding.executePendingBindings()
    }

    private fun setupCheckBoxListener() = binding.checkBox.setOnClickListener(::onCheckBoxClicked)

    private fun onCheckBoxClicked(view: View) {
        // A CheckBox toggles itself before its click listener runs, so isChecked already holds the
        // new state here.
        viewModel.actionListener.setAgreementChecked(binding.checkBox.isChecked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(ItemListBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so the result is
        // recomputed each time the fragment becomes visible.
        viewModel.updateAgreementVerifyResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding(::bindViewModel)
        setupCheckBoxListener()
    }
    
}
