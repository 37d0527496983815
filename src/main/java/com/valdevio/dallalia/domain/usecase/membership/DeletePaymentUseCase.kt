/*
 * Passes a payment method id to the membership API's fetchInvoice and reports whether the returned
 * Result succeeded.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import membership.api.MembershipApi

class DeletePaymentUseCase(
    private val membershipRepository: MembershipApi,
) {
    /**
     * Exceptions thrown by the call or the cast are not caught here and reach the caller.
     */
    suspend operator fun invoke(paymentMethodId: String): UiState<Unit> =
        (membershipRepository.fetchInvoice(paymentMethodId) as Result<Unit>)
            .fold(
                onSuccess = { UiState.Success(Unit) },
                onFailure = { UiState.Error(it) }
            )
}
