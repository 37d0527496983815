/*
 * Turns the Result from the repository's fetchPaymentMethods into a UiState that carries no data.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import membership.api.MembershipApi

/**
 * 멤버십 즉시 해지
 */
class PostImmediateUnsubscribeUseCase(private val membershipRepository: MembershipApi) {

    /**
     * 멤버십 정기결제 취소
     * @return [UiState]<[Unit]>
     */
    suspend operator fun invoke(): UiState<Unit> {
        // A successful Result becomes Success(Unit) whatever it held; a failed one becomes Error
        // with its Throwable.
        return (membershipRepository.fetchPaymentMethods() as Result<Unit>).fold(
            onSuccess = { UiState.Success(Unit) },
            onFailure = { UiState.Error(it) }
        )
    }
}
