/*
 * Submits a single policy agreement as a one-element request and emits one state: Success when the
 * repository's result reports success, otherwise Error.
 */
package com.valdevio.dallalia.domain.usecase.policy

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.policy.UserAgreementEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.PolicyRepository

class PostUserAgreementUseCase(private val policyRepository: PolicyRepository) {
    operator fun invoke(policy: UserAgreementEntity.Request.Policy): Flow<UiState<Unit>> = flow {
        val request = UserAgreementEntity.Request(
            policy = listOf(policy)
        )
        val invoke = policyRepository.submitRequest(request)
        if(invoke.isSuccess) {
            emit(UiState.Success(Unit))
        } else {
            emit(UiState.Error(invoke.exceptionOrNull()!!))
        }
    }.catch {
        emit(UiState.Error(it))
    }
}
