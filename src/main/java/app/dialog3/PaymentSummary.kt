package app.dialog3

import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity

/** The saved payment methods as the list screen shows them. */
sealed interface PaymentSummary {
    data object Loading : PaymentSummary
    data object Empty : PaymentSummary
    data class Content(val cards: List<PaymentEntity.Response>) : PaymentSummary
}
