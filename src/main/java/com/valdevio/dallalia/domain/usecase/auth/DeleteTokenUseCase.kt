/*
 * Clears the stored auth tokens through a single repository delegation.
 */
package com.valdevio.dallalia.domain.usecase.auth

import auth.AuthRepository

class DeleteTokenUseCase constructor(
    private val authRepository: AuthRepository
) {
    operator fun invoke() = authRepository.clearTokens()
}
