/*
 * Sealed hierarchy whose Request subtype pairs a Path holding receptionId with a Body of payment
 * fields.
 */
package com.valdevio.dallalia.shared.model.payment

sealed class ChangePaymentEntity {
    data class Request(
        val path: Path,
        val body: Body
    ) : ChangePaymentEntity() {
        data class Path(val receptionId: String)
        /**
         * isAgreePrescription is null when callers omit it.
         */
        data class Body(
            val payType: String,
            val cardId: String,
            val isAgreePrescription: Boolean? = null
        )
    }
}
