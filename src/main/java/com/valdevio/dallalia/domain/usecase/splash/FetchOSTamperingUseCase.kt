/*
 * Turns the repository's OS tampering check into one UiState value. When tampering is reported,
 * the value is an error holding an OSTamperingException with the check's message. Otherwise it is
 * a success carrying Unit.
 */
package com.valdevio.dallalia.domain.usecase.splash

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.flow
import tampering.OsTamperingRepository

class FetchOSTamperingUseCase(
    private val fetchOSCheckTamperingRepository: OsTamperingRepository
) {
    /**
     * The flow is cold, so the repository check runs again for each collector. No catch is
     * attached, so an exception thrown by the check reaches the collector.
     */
    operator fun invoke() = flow {
        // The first value is true when tampering was detected
        val (isSuccess, error) = fetchOSCheckTamperingRepository.checkOsTampering()
        // A true first value leads to the error state. The second value's message is passed
        // unchanged to OSTamperingException.
        if (isSuccess) {
            emit(
                UiState.Error(
                    error = OSTamperingException(
                        error.message
                    )
                )
            )
        } else {
            emit(
                UiState.Success(
                    data = Unit
                )
            )
        }
    }
}
