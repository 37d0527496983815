/*
 * Exposes the membership API's fetchPlans result as a one-shot flow of UiState.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import membership.api.MembershipApi

class GetAvailableCouponUseCase(
    private val membershipRepository: MembershipApi,
) {
    /**
     * Each collection calls fetchPlans again, and a thrown exception, including a failed cast to
     * ResultEntity, is emitted as UiState.Error.
     */
    operator fun invoke(): Flow<UiState<ResultEntity<*>>> = flow<UiState<ResultEntity<*>>> {
        emit(UiState.Success(membershipRepository.fetchPlans() as ResultEntity<*>))
    }.catch {
        emit(UiState.Error(it))
    }
}
