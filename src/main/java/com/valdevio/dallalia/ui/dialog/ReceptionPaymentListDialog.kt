/*
 * A payment-method selection dialog, driven by PaymentViewModel, that returns the chosen payment
 * to its caller. Each time the view is created it dispatches OnShowDialog with the isContact
 * argument. While the list is non-empty and nothing is selected, a state collector sends the
 * stored billingKey back to the view model. Tapping countView opens the payment web view, and any
 * return from it dispatches a registration callback; tapping footerView publishes the selection
 * under the "selectedPayment" result key and dismisses. View-model effects show a snackbar, toggle
 * the progress bar or open a message dialog.
 */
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
import app.ui.binding3.ProgressListBinding as DialogPaymentListBinding
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment
import com.valdevio.dallalia.ui.view.payment.TossPaymentWebViewActivity
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.MessageDialog
import kotlinx.coroutines.launch
import app.payment.intent.PaymentEvent
import app.payment.intent.ReceptionPaymentState as PaymentState
import app.payment.intent.ReceptionEffect
import app.di.LayoutIds
import lifecycleutil.launchWithLifecycle as launchInLifecycle
import ui.snackbar.BuiltSnackbar
import app.payment.viewmodel.PaymentViewModel

/**
 * 수신: 결제 수단 선택 다이얼로그
 */
@AndroidEntryPoint
class ReceptionPaymentListDialog :
    Hilt_ReceptionPaymentListDialog<DialogPaymentListBinding>(DialogPaymentListBinding::inflate) {

    private val layoutId: Int = LayoutIds.PROGRESS_LIST

    private val viewModel: PaymentViewModel by viewModels()
    /**
     * Read lazily because arguments exist only after newInstance has set them; requireArguments
     * throws if the dialog was built without them, and a missing key reads as false.
     */
    private val isContact: Boolean by lazy {
        requireArguments().getBoolean("isContact")
    }

    companion object {
        /**
         * A null billingKey is stored as-is and comes back as null through the null default used
         * when the state collector reads it.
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

    /**
     * Handed to the binding in initViews; each item click becomes an OnClickPaymentItem event, so
     * the selection lives in view-model state rather than in this dialog.
     */
    private val onItemSelected: (WrappingPayment) -> Unit = { item: WrappingPayment ->
        viewModel.dispatch(PaymentEvent.OnClickPaymentItem(item))
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. The result code and data are ignored, so cancelling the web
     * view dispatches the same event as finishing it.
     */
    private val paymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.dispatch(PaymentEvent.OnActivityResultCallbackRegisterPayment(isContact))
        }

    override fun initViews() {
        binding.setUiHandler(viewModel)
        binding.setViewModel(onItemSelected)
    }

    override fun setupObservers() {
        binding.countView.setOnClickListener(
            SingleClickListener(500) {
                val intent = Intent(context, TossPaymentWebViewActivity::class.java)
                paymentLauncher.launch(intent)
            })

        binding.footerView.setOnClickListener(
            SingleClickListener(500) {
                // With no selection the tap does nothing: no result is set and the dialog stays
                // open.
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
                // Runs on every emission that meets the condition. For example, a three-item list
                // with no selection dispatches again on each such update, and it stops once
                // selectedPayment becomes non-null.
                viewModel.state.collect { state: PaymentState ->
                    if (!state.paymentList.isNullOrEmpty() && state.selectedPayment == null) {
                        val billingKey = requireArguments().getString(
                            "billingKey",
                            null
                        )
                        viewModel.dispatch(PaymentEvent.OnShowDialogAfterCheckBillingKey(billingKey))
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope
            .launch {
                // Collection continues while the view lifecycle is at least CREATED, so effects
                // are still handled while the dialog is stopped.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    launch {
                        viewModel.effects.collect { effect: ReceptionEffect ->
                            when (effect) {
                                is ReceptionEffect.ShowSnackBar -> {
                                    BuiltSnackbar.Builder(binding.root)
                                        .setMessage(effect.message)
                                        .show()
                                }

                                // Finish shows the progress bar and Dismiss hides it; these
                                // effects do not close the dialog themselves.
                                ReceptionEffect.Finish -> showProgressBar()
                                ReceptionEffect.Dismiss -> hideProgressBar()
                                is ReceptionEffect.ShowSimpleMessageDialog -> MessageDialog(
                                    requireContext(),
                                    effect.title,
                                    effect.message,
                                    confirmText = "확인",
                                    confirmSpannable = null,
                                    confirmListener = { dismiss() }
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
        // Because this runs on every view creation, a recreated view re-requests the dialog data.
        viewModel.dispatch(PaymentEvent.OnShowDialog(isContact))
    }

    private fun hideProgressBar() {
        // The visibility checks make repeated Dismiss or Finish effects harmless no-ops.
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
