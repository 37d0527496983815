/*
 * Passes an id and scan mode straight to getUserSsn and returns its string unchanged.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi

class GetEncryptSSNUseCase(
    private val userRepository: UserApi
) {
    operator fun invoke(id: String, type: UserApi.ScanMode): String {
        return userRepository.getUserSsn(id, type)
    }
}
