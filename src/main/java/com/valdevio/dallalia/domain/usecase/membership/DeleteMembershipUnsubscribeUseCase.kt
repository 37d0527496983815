/*
 * Sends an unsubscribe request through the membership API and turns its Result into a UiState,
 * either as a cold Flow (flowInvoke) or as a direct suspending call (invoke).
 */
package com.valdevio.dallalia.domain.usecase.membership

import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

class DeleteMembershipUnsubscribeUseCase(
    private val membershipRepository: MembershipApi,
) {
    /**
     * Nothing runs until the flow is collected, and an exception from the call or the cast is
     * emitted as a single UiState.Error.
     */
    suspend fun flowInvoke(requestBody: MembershipEntity.Request.Unsubscribe): Flow<UiState<Unit>> = flow {
        emitResult(membershipRepository.unsubscribe(requestBody) as Result<Unit>)
    }.catch {
        emit(UiState.Error(it))
    }

    /**
     * Thrown exceptions reach the caller, and only a failed Result maps to UiState.Error.
     */
    suspend fun invoke(requestBody: MembershipEntity.Request.Unsubscribe): UiState<Unit> {
        return (membershipRepository.unsubscribe(requestBody) as Result<Unit>)
            .fold(
                onSuccess = { UiState.Success(Unit) },
                onFailure = { UiState.Error(it) }
            )
    }
}
