package com.valdevio.dallalia.domain.usecase.dormant_user

import app.remote.UserApi
import com.valdevio.dallalia.shared.model.base.UiState

class PutDormantInActiveUserUseCase(
    private val userRepository: UserApi
) {

    // The repository already returns a Result; map it onto a UiState.
    suspend operator fun invoke(
        token: String, dormantTerm: Int
    ): UiState<Unit> {
        // dormantTerm is forwarded unchanged, with no range check here; success carries Unit.
        return (userRepository.updateUserPin(token, dormantTerm) as Result<Unit>).fold(
            onSuccess = { UiState.Success(it) },
            onFailure = { UiState.Error(it) }
        )
    }
}
