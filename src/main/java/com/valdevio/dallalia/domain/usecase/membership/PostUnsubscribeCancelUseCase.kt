/*
 * Exposes the API's fetchHistory call as a cold Flow that emits one Success with the result cast
 * to MembershipEntity.Response, or one Error.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

class PostUnsubscribeCancelUseCase(
    private val membershipRepository: MembershipApi
) {
    operator fun invoke(): Flow<UiState<MembershipEntity.Response>> = flow<UiState<MembershipEntity.Response>> {
        val response = membershipRepository.fetchHistory()
        // If the result has another type, this cast throws, and catch emits that as Error.
        emit(UiState.Success(response as MembershipEntity.Response))
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
