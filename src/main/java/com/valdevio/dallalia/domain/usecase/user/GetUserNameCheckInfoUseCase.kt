/*
 * Suspends on getUserProfile and casts the result to UserNameCheckInfoEntity.Response; a result of
 * another type throws ClassCastException.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.user.UserNameCheckInfoEntity

class GetUserNameCheckInfoUseCase(
    private val userRepository: UserApi
) {
    suspend operator fun invoke(): UserNameCheckInfoEntity.Response = userRepository.getUserProfile() as UserNameCheckInfoEntity.Response
}
