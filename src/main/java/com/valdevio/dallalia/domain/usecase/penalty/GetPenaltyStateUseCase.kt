/*
 * Fetches the penalty state for a type once and reports it as a Flow of UiState, turning failures
 * into an Error value.
 */
package com.valdevio.dallalia.domain.usecase.penalty

import penaltyrepository.PenaltyRepository
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetPenaltyStateUseCase (
    private val penaltyRepository: PenaltyRepository
) {
    /**
     * getPenaltyState runs only when the flow is collected, and each collection fetches again and
     * emits one Success.
     */
    operator fun invoke(type: String): Flow<UiState<PenaltyStateEntity.Response>> = flow<UiState<PenaltyStateEntity.Response>> {
        val response: PenaltyStateEntity.Response = penaltyRepository.getPenaltyState(type)
        emit(UiState.Success(response))
    }.catch {
        emit(UiState.Error(it))
    }
}
