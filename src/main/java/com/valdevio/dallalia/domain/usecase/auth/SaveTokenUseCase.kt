/*
 * Persists a token set by passing all four values unchanged to saveTokens.
 */
package com.valdevio.dallalia.domain.usecase.auth

import auth.AuthRepository

class SaveTokenUseCase constructor(
    private val authRepository: AuthRepository
) {
    /**
     * scope may be null, but the other three values are required.
     */
    operator fun invoke(
        scope: String?,
        accessToken: String,
        refreshToken: String,
        expiresIn: Int
    ) {
        authRepository.saveTokens(scope, accessToken, refreshToken, expiresIn)
    }
}
