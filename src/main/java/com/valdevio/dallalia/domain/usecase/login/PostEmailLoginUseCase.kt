package com.valdevio.dallalia.domain.usecase.login

import app.remote.EmailLoginApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import com.valdevio.dallalia.shared.model.login.EmailLoginEntity

class PostEmailLoginUseCase(
    private val loginRepository: EmailLoginApi
) {
    /**
     * Signs in with email and password. The token comes back as Success; any failure of the
     * request, including a rejected password, comes back as Error.
     */
    suspend operator fun invoke(params: EmailLoginEntity.Request): UiState<DdocdocAuthToken.Response> =
        runCatching {
            loginRepository.loginWithEmail(params) as DdocdocAuthToken.Response
        }.fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
}
