/*
 * Passes an id and scan mode straight to clearUserSsn, with no result or error handling of its
 * own.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi

class DeleteEncryptSSNUseCase(
    private val userRepository: UserApi
) {
    operator fun invoke(id: String, type: UserApi.ScanMode) {
        userRepository.clearUserSsn(id, type)
    }
}
