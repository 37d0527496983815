package com.valdevio.dallalia.ui.view.reception

import app.payment.intent.PaymentEvent
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class CollectTelvoLin(private val fragment: ReceptionContainerFragment) {
    
    suspend operator fun invoke() {
        fragment.receiptViewModelOf()
            .receiptState()
            .map {
                // Only a non-null selection that differs from the previous one reaches collect.
                // Reselecting the same office does nothing.
                it.telvoLinSectionState.selectedItem()
            }
            .filterNotNull()
            .distinctUntilChanged()
            .collect {
                // Payment is resumed only when a payment section exists. A treatment way of
                // "CONTACT" passes true, and any other text passes false.
                if (fragment.receptionViewModel().containerState().value.receiptContainerState.paymentSectionState.isEmpty().not()) {
                    val isContact = when (fragment.receptionViewModel().containerState().value.receiptContainerState.lorraLorSectionState.text()) {
                        "CONTACT" -> true
                        else -> false
                    }
                    fragment.paymentViewModelOf().onPaymentEvent(PaymentEvent.ViewResumed(isContact))
                }
                // Documents are refreshed only for RESERVATION. Other medical types skip it.
                when (fragment.medicalTypeOf()) {
                    HospitalMedicalType.RESERVATION -> {
                        fragment.documentViewModelOf().refreshDocuments()
                    }
                    else -> {
                    }
                }
            }
    }
}
