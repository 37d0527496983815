package com.valdevio.dallalia.domain.usecase.auth

import auth.AuthRepository
import kotlinx.coroutines.flow.flow

class PostRefreshTokenUseCase constructor(
    private val authRepository: AuthRepository
) {
    /**
     * Cold flow: fetchRemoteAuth runs once per collection, not when invoke is called.
     */
    operator fun invoke() = flow {
        emit(authRepository.fetchRemoteAuth())
    }
}
