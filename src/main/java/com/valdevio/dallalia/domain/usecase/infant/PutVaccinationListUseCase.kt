/*
 * Submits a vaccination request inside a cold Flow, so the repository is called only when the flow
 * is collected.
 */
package com.valdevio.dallalia.domain.usecase.infant

import app.util.emitResult
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity
import infant.InfantRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PutVaccinationListUseCase(private val infantRepository: InfantRepository) {

    operator fun invoke(body: VaccinationResultEntity.Request) = flow {
        // The Result goes to emitResult; any exception thrown here becomes a single UiState.Error
        // through catch.
        this.emitResult(infantRepository.submitVaccination(body) as Result<Unit>)
    }.catch { e -> emit(UiState.Error(e)) }
}
