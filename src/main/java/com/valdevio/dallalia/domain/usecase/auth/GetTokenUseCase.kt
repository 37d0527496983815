/*
 * Reads stored auth data from the repository. invoke returns the access token only while
 * isLoggedIn reports true, and null otherwise.
 */
package com.valdevio.dallalia.domain.usecase.auth

import auth.AuthRepository

class GetTokenUseCase constructor(
    private val authRepository: AuthRepository
) {
    operator fun invoke(): String? = authRepository.isLoggedIn().let { isSaved ->
        if (isSaved) {
            authRepository.getToken()
        } else {
            null
        }
    }

    /**
     * Each property read calls the repository again, and nothing is cached here.
     */
    val isTokenSaved: Boolean
        get() = authRepository.isLoggedIn()

    val refreshToken: String?
        get() = authRepository.getRefreshToken()

    val expireDate: String?
        get() = authRepository.getExpireDate()
}
