package com.valdevio.dallalia.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui3.SingleClickListener
import com.valdevio.dallalia.databinding.DialogPaymentListBinding
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment
import com.valdevio.dallalia.ui.view.payment.TossPaymentWebViewActivity
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.MessageDialog
import kotlinx.coroutines.launch
import app.payment.intent.PaymentEvent
import payment.PaymentState
import app.payment.intent.ReceptionEffect
import res.R
import scope.launchInLifecycle
import ui.snackbar.BuiltSnackbar
import app.payment.viewmodel.PaymentViewModel

/**
 * 수신: 결제 수단 선택 다이얼로그
 */
@AndroidEntryPoint
class ReceptionPaymentListDialog :
    Hilt_ReceptionPaymentListDialog<DialogPaymentListBinding>(DialogPaymentListBinding::inflate) {

    private val layoutId: Int = R.layout.progress_list

    private val viewModel: PaymentViewModel by viewModels()
    /**
     * This requires arguments, so create the dialog only through newInstance. Otherwise
     * requireArguments throws on first access.
     */
    private val isContact: Boolean by lazy {
        requireArguments().getBoolean("isContact")
    }

    companion object {
        /**
         * billingKey may be null. It is read back with a null default when the payment list
         * arrives.
         */
        fun newInstance(billingKey: String?, isContact: Boolean): ReceptionPaymentListDialog {
            return ReceptionPaymentListDialog().apply {
                arguments = bundleOf(
                    "billingKey" to billingKey,
                    "isContact" to isContact
                )
            }
        }
    }

    private val onItemSelected: (WrappingPayment) -> Unit = { item: WrappingPayment ->
        viewModel.dispatch(PaymentEvent.ClickPaymentItem(item))
    }

    /**
     * Registered as a property initializer because launchers must be registered before the
     * fragment reaches STARTED. The result code is ignored, so a cancelled web view also
     * dispatches ActivityResultRegister.
     */
    private val paymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.dispatch(PaymentEvent.ActivityResultRegister(isContact))
        }

    override fun initViews() {
        binding.uiHandler = viewModel
        binding.viewModel = onItemSelected
    }

    override fun setupObservers() {
        binding.cbAddPaymentBtn.setOnClickListener(
            SingleClickListener(500) {
                val intent = Intent(context, TossPaymentWebViewActivity::class.java)
                paymentLauncher.launch(intent)
            })

        binding.tvConfirm.setOnClickListener(
            SingleClickListener(500) {
                // Confirm does nothing until a payment is selected. Listeners read the result
                // under "selectedPayment" with the bundle key "selected_item".
                if (viewModel.state.value.selectedPayment != null) {
                    setFragmentResult(
                        "selectedPayment",
                        bundleOf("selected_item" to viewModel.state.value.selectedPayment)
                    )
                    dismiss()
                }
            })


        viewLifecycleOwner.launchInLifecycle {
            launch {
                // This runs on every state emission until a payment is selected, so
                // ShowDialogAfterCheckBillingKey can be dispatched repeatedly while the list is
                // non-empty and nothing is chosen. A null billingKey is passed through as is.
                viewModel.state.collect { state: PaymentState ->
                    if (!state.paymentList.isNullOrEmpty() && state.selectedPayment == null) {
                        val billingKey = requireArguments().getString(
                            "billingKey",
                            null
                        )
                        viewModel.dispatch(PaymentEvent.ShowDialogAfterCheckBillingKey(billingKey))
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope
            .launch {
                // CREATED keeps effects collected while the view is stopped, for example behind
                // the web view, and cancels collection when the view is destroyed.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    launch {
                        viewModel.effects.collect { effect: ReceptionEffect ->
                            when (effect) {
                                is ReceptionEffect.ShowSnackBar -> {
                                    BuiltSnackbar.Builder(binding.root)
                                        .setMessage(effect.message)
                                        .show()
                                }

                                ReceptionEffect.Finish -> showProgressBar()
                                ReceptionEffect.Dismiss -> hideProgressBar()
                                is ReceptionEffect.ShowSimpleMessageDialog -> MessageDialog(
                                    requireContext(),
                                    effect.title,
                                    effect.message,
                                    "확인",
                                    { dismiss() }
                                ).show()

                                else -> Unit
                            }
                        }
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, including recreation, so the view model receives
        // ShowDialog more than once over the dialog's life.
        viewModel.dispatch(PaymentEvent.ShowDialog(isContact))
    }

    private fun hideProgressBar() {
        if (binding.progressBar.visibility == View.VISIBLE) {
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun showProgressBar() {
        if (binding.progressBar.visibility != View.VISIBLE) {
            binding.progressBar.visibility = View.VISIBLE
        }
    }
}
