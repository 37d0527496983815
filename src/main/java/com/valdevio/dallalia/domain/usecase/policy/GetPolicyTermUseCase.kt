/*
 * Wraps the repository's terms fetch for one agreement type in a cold flow that emits a single
 * state.
 */
package com.valdevio.dallalia.domain.usecase.policy

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.policy.PolicyAgreementType
import com.valdevio.dallalia.shared.model.policy.PolicyTermsEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.PolicyRepository

class GetPolicyTermUseCase(private val policyRepository: PolicyRepository) {
    operator fun invoke(policyAgreementType: PolicyAgreementType) = flow<UiState<PolicyTermsEntity.Response>> {
        emit(UiState.Success(policyRepository.fetchAgreement(policyAgreementType)))
    }.catch {
        emit(UiState.Error(it))
    }
}
