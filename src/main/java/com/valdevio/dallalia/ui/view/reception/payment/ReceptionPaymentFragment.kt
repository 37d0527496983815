/*
 * Shows a payment screen within a reception flow by binding a payment view model, shared with the
 * host activity, to a data-binding layout. Clicks on a payment row, the add button and the empty
 * placeholder become PaymentEvent dispatches. Effects from the view model are collected with the
 * view lifecycle, and a ShowAgreement effect navigates through the host activity. A successful
 * result for request code 20002 reads registration state from a second activity-scoped view model
 * and reports whether the registration type is "CONTACT".
 */
package com.valdevio.dallalia.ui.view.reception.payment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui3.SingleClickListener
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.FamilyDetailBinding
import app.payment.intent.PaymentEvent
import app.payment.intent.ReceptionEffect
import kotlinx.coroutines.launch
import app.inspection2.ReceptionViewModel
import scope.launchOnLifecycle
import app.payment.viewmodel.PaymentViewModel

@AndroidEntryPoint
class ReceptionPaymentFragment : Hilt_ReceptionPaymentFragment<FamilyDetailBinding, PaymentViewModel>() {

    /**
     * Read lazily on first access, so it needs the arguments bundle set by newInstance; the cast
     * fails if the key is missing or holds another type.
     */
    private val medicalType: HospitalMedicalType by lazy { readMedicalType() }
    private val hospitalTitle: String? by lazy { readHospitalTitle() }


    /**
     * Scoped to the activity, so this fragment and others in the same activity share one instance
     * that outlives a single fragment view.
     */
    private val paymentViewModel : PaymentViewModel by activityViewModels()
    override val viewModel: PaymentViewModel get() = paymentViewModel

    private val hospitalsViewModel: ReceptionViewModel by activityViewModels()

    /**
     * Kept as one function reference so the binding's listener dispatches ClickPaymentItem with
     * the tapped item.
     */
    private val paymentItemClick: (WrappingPayment) -> Unit = ::dispatchPaymentItem

    private fun readMedicalType(): HospitalMedicalType {
        return requireArguments().getSerializable("medicalType") as HospitalMedicalType
    }

    private fun readHospitalTitle(): String? {
        return requireArguments().getString("hospitalTitle", null)
    }

   private fun dispatchPaymentItem(item: WrappingPayment) { viewModel.dispatch(PaymentEvent.ClickPaymentItem(item)) }

    private fun bindViewModel(binding: FamilyDetailBinding) = with(binding) {
        viewModel = this@ReceptionPaymentFragment.viewModel
        listener = paymentItemClick
    }

    /**
     * Runs the body against the current binding, which onCreateView must already have assigned.
     */
    fun withBinding(body: (FamilyDetailBinding) -> Unit) {
        body(binding)
    }

    private fun setupClickListeners() = with(binding){

        cbAddPaymentBtn.apply {
            // The add button and the empty placeholder both dispatch the same Initialize event.
            setOnClickListener(SingleClickListener(500) {
                this@ReceptionPaymentFragment.viewModel.dispatch(PaymentEvent.Initialize)
            })
        }

        clEmptyContainer.apply {
            setOnClickListener(SingleClickListener(500) {
                this@ReceptionPaymentFragment.viewModel.dispatch(PaymentEvent.Initialize)
            })
        }

    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

            }
        }

        launchOnLifecycle(viewLifecycleOwner) {
            launch {
                viewModel.effects.collect { effect ->
                    when (effect) {
                        is ReceptionEffect.ShowAgreement -> baseActivity().navigator().navigate()
                        else -> { /* no-op */
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(activityResultEvent: ActivityResultEvent) {
        super.onActivityResult(activityResultEvent)

        // Any result other than RESULT_OK is ignored.
        if (activityResultEvent.resultCode != Activity.RESULT_OK) return

        if (activityResultEvent.requestCode == 20002){
            // Reads a snapshot of the shared state at result time; an already registered payment
            // dispatches nothing.
            if (hospitalsViewModel.uiState.value.receiptContainerState.payment.isRegistered) return
            val type = hospitalsViewModel.uiState.value.receiptContainerState.registration.type
            // For example, a type of "CONTACT" dispatches ActivityResultRegister(true), and any
            // other value dispatches ActivityResultRegister(false).
            viewModel.dispatch(
                PaymentEvent.ActivityResultRegister(type == "CONTACT")
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is assigned before delegating, and the superclass's result is returned as
        // the fragment's view.
        binding = FamilyDetailBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding gets its view model and listener before observers and click handlers are
        // attached.
        withBinding { bindViewModel(it) }
        observeState()
        setupClickListeners()
    }

    companion object Factory{
        /**
         * The bundle keys must match those read by readMedicalType and readHospitalTitle.
         */
        fun newInstance(title: String, type: HospitalMedicalType): ReceptionPaymentFragment {
            return ReceptionPaymentFragment().apply {
                arguments = bundleOf(
                    "hospitalTitle" to title,
                    "medicalType" to type
                )
            }
        }

    }
}
