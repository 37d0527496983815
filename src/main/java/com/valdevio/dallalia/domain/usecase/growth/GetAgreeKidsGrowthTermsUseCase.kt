/*
 * Reports whether the user has agreed to the child-growth terms as one UiState. The cached user
 * info is checked first, and the policy repository is asked only when that shows no agreement. Any
 * exception in these steps is emitted as UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.growth

import app.config.UserSession
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.policy.PolicyAgreementType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import policy.PolicyRepository

class GetAgreeKidsGrowthTermsUseCase(
    private val userManagerInterceptor: UserSession,
    private val policyRepository: PolicyRepository
) {
    operator fun invoke(): Flow<UiState<Boolean>> = flow<UiState<Boolean>> {
        val userInfo = userManagerInterceptor.getUserInfo()
        // A null user, a null agreement list or no CHILD_GROWTH entry all count as not agreed.
        val agreement =
            userInfo?.agreements?.find { it.type == "CHILD_GROWTH" }?.isAgreement ?: false
        if (agreement) {
            emit(UiState.Success(agreement))
        } else {
            // Not agreed locally; ask the server and refresh the cached user when it says agreed
            val policyAgreement =
                policyRepository.fetchPolicyStatus()
                    .find { it.type == PolicyAgreementType.CHILD_GROWTH }?.isAgreement ?: false
            if (policyAgreement) {
                // The refresh runs before the emit, so if it throws, collectors get Error instead
                // of Success(true).
                userManagerInterceptor.refreshUserInfo()
            }
            emit(UiState.Success(policyAgreement))
        }
    }.catch {
        emit(UiState.Error(it))
    }
}
