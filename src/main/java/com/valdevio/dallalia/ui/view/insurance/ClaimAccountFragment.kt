/*
 * Binds an account-entry form to two activity-scoped view models and builds claim-account requests
 * from either the form or a stored validation result. A bank picked in a child dialog comes back
 * as a fragment result and is handed to the form callbacks. Each later emission of the
 * selected-bank LiveData builds a request from the form's account number and holder name. Each
 * resume decides from that validation result whether the submit label is enabled, and refills the
 * phone field.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.claim.AccountVerifyViewModel
import app.claim.InsuranceVerifyViewModel
import app.fragment2.BaseBindingFragment
import app.ui.binding3.EditFormBinding2
import com.valdevio.dallalia.domain.entity.insurance.InsuranceValidateEntity
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.insurance.BankListItem
import com.valdevio.dallalia.ui.dialog.BankListDialog

class ClaimAccountFragment : BaseBindingFragment<EditFormBinding2, AccountVerifyViewModel>(){


    /**
     * Activity-scoped, so this instance is shared with other fragments in the same activity.
     */
    private val claimViewModel by activityViewModels<AccountVerifyViewModel>()
    private val accountViewModel: InsuranceVerifyViewModel by activityViewModels()

    /**
     * Created on the first bank-row click and reused for every later one.
     */
    private val bankListDialog:BankListDialog by lazy {
        createBankListDialog()
    }

    companion object{
        fun newInstance() = ClaimAccountFragment().apply{
            arguments = Bundle()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is set before super.onCreateView, whose return value becomes this fragment's
        // view.
        setBinding(EditFormBinding2.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the submit state reflects a validation result that changed
        // while the fragment was paused.
        updateFormState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            bindBinding(it)
        }
        // These use requireBinding and viewLifecycleOwner, so they can only run once the view
        // exists.
        setupClickListeners()
        observeBankList()
        registerBankListResult()
    }

    override val viewModel: AccountVerifyViewModel
        get() = claimViewModel

    override fun withBinding(body: (EditFormBinding2) -> Unit){
        body(requireBinding())
    }
    private fun bindBinding(binder: EditFormBinding2){
        with(binder){
            formViewModel = viewModel
            detailViewModel = accountViewModel
        }
        binder.executePendingBindings()
    }

    private fun createBankListDialog() = BankListDialog.newInstance()

    private fun submitClaimAccount(item: BankListItem?) {
        // A null selection ends here without sending a request.
        val bankList = item ?: return
        // Account number and holder come from the form LiveData and are passed even when null.
        viewModel.callbacks.onRequest(viewModel.createRequest(
            UserManager.userDi,
            bankList.bank,
            bankList.bankCode,
            viewModel.accountNumberLiveData.value,
            viewModel.holderNameLiveData.value,
        UserManager.user?.birthDate?.value
        ))
    }




    private fun onSubmitClicked(v: View) {
        v.bringToFront()
        val callbacks = viewModel.callbacks
        // The bank selection is cleared and the account type sent before the validation check, so
        // both happen even when the method returns early below.
        callbacks.onBankSelected(null)
        callbacks.onAccountType(requireBinding().label5.text.toString())
        // Without a validation result no request is built.
        val detailSpinner = accountViewModel.liveDataSource.validateResultLiveData.value as InsuranceValidateEntity? ?: return
        val entity = detailSpinner
        val request = viewModel.createRequest(
            UserManager.userDi,
            entity.bank,
            entity.bankCode,
            entity.number,
            entity.holder,
            UserManager.user?.birthDate?.value
        )
        callbacks.onRequest(request)
    }

    private fun onConfirmClicked(v: View){
        v.bringToFront()
        viewModel.callbacks.onAccountType(requireBinding().label11.text.toString())
        // Sends a null request after the account type from label11.
        viewModel.callbacks.onRequest(null)
    }

    private fun onBankSelectClicked(v: View) {
        bankListDialog.show(childFragmentManager, "bankList")
    }

    private fun onBankSelected(requestKey: String, bundle: Bundle) {
        // Reads the "selectedBank" entry of the result bundle; if it is absent, null is passed on.
        val bankList = bundle.getParcelable<BankListItem>("selectedBank")
        val callbacks = viewModel.callbacks
        callbacks.onBankSelected(bankList)
    }

    fun updateFormState(){
        val detailSpinner = accountViewModel.liveDataSource.validateResultLiveData.value as InsuranceValidateEntity?
        with(requireBinding()){
            if(detailSpinner != null){
                 // For example, holder "A", bank "" and number "123" leave the label disabled,
                 // because every field must be non-empty.
                 label5.isEnabled = detailSpinner.holder.isNotEmpty() &&
                        detailSpinner.bank.isNotEmpty() &&
                        detailSpinner.number.isNotEmpty()
            }else{
                label5.isEnabled = false
            }
            // Refilled on each resume, so edits to this field are overwritten.
            thirdInput.setText(UserManager.user?.phone?.value)
        }
    }

    private fun observeBankList(){
        // The observer follows the view lifecycle, so it stops when the view is destroyed.
        // A bank already held when the view is created is not sent again.
        val selectedBankLiveData = viewModel.liveDataProvider.selectedBankLiveData
        // Decided once, before observing, so only the first delivery can be skipped.
        var skipHeldValue = selectedBankLiveData.value != null
        selectedBankLiveData.observe(viewLifecycleOwner) { item ->
            if (skipHeldValue) {
                skipHeldValue = false
                return@observe
            }
            submitClaimAccount(item)
        }
    }

    private fun setupClickListeners() {
        with(requireBinding()) {
            label5.setOnClickListener(::onSubmitClicked)
            label11.setOnClickListener(::onConfirmClicked)
            rowThree.setOnClickListener(::onBankSelectClicked)
        }
    }

    private fun registerBankListResult() {
        // The dialog is shown through childFragmentManager, so results set under "BankListDialog"
        // arrive here while the view lifecycle is active.
        childFragmentManager.setFragmentResultListener(
            "BankListDialog",
            viewLifecycleOwner,
            ::onBankSelected,
        )
    }
}
