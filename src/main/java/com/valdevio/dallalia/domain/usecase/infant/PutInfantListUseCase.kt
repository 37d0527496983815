/*
 * Submits an infant result request to the repository and passes the returned Result<Unit> to
 * emitResult. Anything thrown upstream, including a failed cast, is emitted as UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.infant

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import infant.InfantRepository
import app.util.emitResult

class PutInfantListUseCase(
    private val infantRepository: InfantRepository,
) {
    operator fun invoke(body: InfantResultEntity.Request) = flow {
        emitResult(infantRepository.submitInfantResult(body) as Result<Unit>)
    }.catch { e -> emit(UiState.Error(e)) }
}
