/*
 * Fetches vaccination data through the repository's infant profile call and emits one
 * UiState.Success with it, or UiState.Error when anything upstream throws. The flow is cold, so
 * each new collector triggers a fresh call.
 */
package com.valdevio.dallalia.domain.usecase.infant

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import infant.InfantRepository

class GetVaccinationListUseCase(
    private val infantRepository: InfantRepository,
) {

    operator fun invoke(): Flow<UiState<VaccinationResultEntity.Response>> {
        return flow<UiState<VaccinationResultEntity.Response>> {
            // Cast failures are caught below as well.
            val response = infantRepository.loadInfantProfile() as VaccinationResultEntity.Response
            emit(UiState.Success(response))
        }.catch { e -> emit(UiState.Error(e)) }
    }
}
