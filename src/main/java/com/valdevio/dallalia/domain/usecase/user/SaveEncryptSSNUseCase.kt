/*
 * Passes a user id, value and ScanMode straight to UserApi.saveUserSsn from a plain non-suspending
 * call that returns nothing.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi

class SaveEncryptSSNUseCase(
    private val userRepository: UserApi
) {
    operator fun invoke(id: String, value: String, type: UserApi.ScanMode) {
        userRepository.saveUserSsn(id, value, type)
    }
}
