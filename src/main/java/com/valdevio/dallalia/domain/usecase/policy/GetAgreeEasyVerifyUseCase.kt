/*
 * Emits one state telling whether the user agreed to easy verification: true straight from the
 * session's cached agreements when already agreed, otherwise the repository's answer, with any
 * thrown exception turned into an Error state.
 */
package com.valdevio.dallalia.domain.usecase.policy

import com.valdevio.dallalia.shared.model.base.UiState
import app.config.UserSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.PolicyRepository

class GetAgreeEasyVerifyUseCase(private val userManagerInterceptor: UserSession, private val policyRepository: PolicyRepository) {
    operator fun invoke(): Flow<UiState<Boolean>> = flow<UiState<Boolean>> {
        val user = userManagerInterceptor.getUserInfo()
        val isAgree = user?.agreements?.find { it.type == "EASY_VERIFICATION" }?.isAgreement

        if (isAgree == true) {
            emit(UiState.Success(true))
            return@flow // 여기서 끝냄
        }

        // Reached when there is no user, no EASY_VERIFICATION agreement, or its flag is false or
        // null.
        val isAgreed = policyRepository.fetchEasyVerifyUse()
        if (isAgreed) {
            userManagerInterceptor.refreshUserInfo()
        }

        emit(UiState.Success(isAgreed))
    }.catch {
        emit(UiState.Error(it))
    }
}
