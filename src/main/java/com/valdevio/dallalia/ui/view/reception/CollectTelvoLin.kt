/*
 * Reacts to each new selected item in the receipt view model's telvoLin section. When the
 * reception payment section is non-empty, it resumes the payment view model with a contact flag,
 * and for the reservation medical type it also refreshes documents.
 */
package com.valdevio.dallalia.ui.view.reception

import app.payment.intent.PaymentEvent
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class CollectTelvoLin(private val fragment: ReceptionContainerFragment) {
    
    suspend operator fun invoke() {
        fragment.receiptViewModelOf()
            .uiState
            .map {
                it.telvoLinSectionState.selectedTelvoLin
            }
            .filterNotNull()
            .distinctUntilChanged()
            .collect {
                if (fragment.receptionViewModel().uiState.value.receiptContainerState.paymentSectionState.isEmpty.not()) {
                    // isContact is true only when the selected way is exactly the string CONTACT.
                    val isContact = when (fragment.receptionViewModel().uiState.value.receiptContainerState.lorraLorSectionState.selectedWay) {
                        "CONTACT" -> true
                        else -> false
                    }
                    fragment.paymentViewModelOf().dispatch(PaymentEvent.OnViewResumed(isContact))
                }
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
