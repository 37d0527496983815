/*
 * Shows a payment summary row whose taps and payment choices go to the activity-shared
 * PaymentViewModel as events. A tap sends whether the receipt's visit type is "CONTACT". Effects
 * come back through uiEvent: one opens a payment list dialog in the child fragment manager,
 * another shows a snackbar. The dialog's choice returns under the "selectedPayment" result key and
 * is forwarded as a latest-payment change. onViewCreated binds the view model first, then
 * registers listeners, then starts collecting.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.section.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui3.SingleClickListener
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment
import com.valdevio.dallalia.ui.dialog.ReceptionPaymentListDialog
import databinding.SummaryRowBinding
import kotlinx.coroutines.launch
import lifecycleutil.repeatWithLifecycle
import app.payment.presentation.PaymentSectionEffect
import app.payment.presentation.PaymentSectionEvent
import app.payment2.PaymentViewModel
import app.inspection2.ReceiptContainerViewModel
import ui.snackbar.BuiltSnackbar

class PaymentSectionFragment :
    Hilt_PaymentSectionFragment<SummaryRowBinding,
            PaymentViewModel>() {
    companion object {

        fun newInstance(): PaymentSectionFragment {
            return PaymentSectionFragment().apply {
                // No arguments are needed because all state comes from activity-scoped view
                // models.
                arguments = bundleOf()
            }
        }
    }

    /**
     * Scoped to the activity, so this reads the visit type from the same receipt state other
     * sections use.
     */
    private val receiptContainerViewModel: ReceiptContainerViewModel by activityViewModels()

    override val viewModel: PaymentViewModel by activityViewModels()

    fun withBinding(body: (SummaryRowBinding) -> Unit) {
        body(binding)
    }

    private fun setupListeners() {
        binding.clRootContainer.setOnClickListener(
            SingleClickListener(500) {
                // The visit type is read when the click happens, not at setup, so it reflects the
                // latest state.
                val visitType =
                    receiptContainerViewModel.uiState.value.lorraLorSectionState.visitType
                // For example, "CONTACT" gives true, while "contact" or any other value gives
                // false.
                viewModel.onAction(
                    PaymentSectionEvent.OnClickPaymentSection(
                        visitType == "CONTACT"
                    )
                )
            }
        )
        // Registered on childFragmentManager because the dialog is shown there. Tying it to
        // viewLifecycleOwner drops it when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "selectedPayment",
            viewLifecycleOwner
        ) { _, bundle ->
            val selectedPayment = bundle.getSerializable("selected_item") as WrappingPayment
            when (selectedPayment) {
                is WrappingPayment.Payment -> {
                    viewModel.onAction(PaymentSectionEvent.OnResultChangedLatestPayment(selectedPayment.item))
                }
                is WrappingPayment.Direct -> {
                    // A Direct choice carries no item, so the event is built without one.
                    viewModel.onAction(PaymentSectionEvent.OnResultChangedLatestPayment())
                }
            }
        }
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatWithLifecycle {

                launch {
                    viewModel.uiEvent.collect { event ->
                        when (event) {
                            is PaymentSectionEffect.ShowPaymentListDialog -> {
                                // Shown in the child fragment manager so that its result reaches
                                // the listener in setupListeners.
                                ReceptionPaymentListDialog.newInstance(
                                    event.billingKey,
                                    event.visitTypeIsContact
                                ).show(
                                    childFragmentManager,
                                    "ReceptionPaymentListDialog"
                                )
                            }
                            is PaymentSectionEffect.ShowSnackBar -> {
                                BuiltSnackbar.Builder(binding.root).setMessage(event.message).show()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is handed to the base class before super.onCreateView, whose return value
        // becomes this fragment's view.
        initBinding(
            SummaryRowBinding.inflate(
                inflater,
                container,
                false
            )
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 바인딩 작업
        withBinding { binding ->

            // 바인딩에 뷰모델 할당
            binding.status = viewModel

            // UI 상태를 즉시 적용시키기 위해
            binding.executePendingBindings()
        }
        // Both calls need the binding and viewLifecycleOwner, which exist only once onCreateView
        // has returned a view.
        setupListeners()
        observeEvents()
    }
}
