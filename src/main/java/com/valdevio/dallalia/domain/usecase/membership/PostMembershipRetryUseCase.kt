/*
 * Turns the Result from the repository's cancelPending into a UiState that carries no data.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import membership.api.MembershipApi

/**
 * 멤버십 지급 재시도
 */
class PostMembershipRetryUseCase(private val membershipRepository: MembershipApi) {

    /**
     * 멤버십 지급 재시도
     * @return [UiState]<[Unit]>
     */
    suspend operator fun invoke(): UiState<Unit> {
        // A successful Result becomes Success(Unit) whatever it held; a failed one becomes Error
        // with its Throwable.
        return (membershipRepository.cancelPending() as Result<Unit>).fold(
            onSuccess = { UiState.Success(Unit) },
            onFailure = { UiState.Error(it) }
        )
    }
}
