/*
 * Loads the infant list from the repository and emits it as a single UiState.Success, or as
 * UiState.Error if the load or cast throws. The flow is cold, so each collection repeats the load.
 */
package com.valdevio.dallalia.domain.usecase.infant

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import infant.InfantRepository

class GetInfantListUseCase(private val infantRepository: InfantRepository) {
    operator fun invoke(): Flow<UiState<InfantResultEntity.Response>> {
        return flow<UiState<InfantResultEntity.Response>> {
            // A result that is not an InfantResultEntity.Response fails this cast, and catch
            // reports that failure as an error.
            val response = infantRepository.loadInfants() as InfantResultEntity.Response
            emit(UiState.Success(response))
        }.catch { e -> emit(UiState.Error(e)) }
    }

}
