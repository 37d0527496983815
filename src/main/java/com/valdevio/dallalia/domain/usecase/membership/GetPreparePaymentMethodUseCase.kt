/*
 * Requests a payment-method change for the given type and exposes the returned request id as a
 * single-item Flow of UiState.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

class GetPreparePaymentMethodUseCase(private val membershipRepository: MembershipApi) {
    operator fun invoke(type: MembershipPaymentMethodType): Flow<UiState<String?>> {
        return flow<UiState<String?>> {
            // This runs on every collection, since the flow is cold; a failure here is emitted as
            // UiState.Error.
            val requestId = membershipRepository.changePaymentMethod(type)
            emit(UiState.Success(requestId as String?))
        }.catch { throwable ->
            emit(UiState.Error(throwable))
        }
    }
}
