/*
 * Sends one exam's result body, keyed by examId, to the repository. The returned Result<Unit> goes
 * to emitResult, and any exception thrown upstream is emitted as UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.infant

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.infant.InfantExamResultDataEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import infant.InfantRepository
import app.util.emitResult

class PutInfantExamDataUseCase(
    private val infantRepository: InfantRepository,
) {
    operator fun invoke(examId: String, body: InfantExamResultDataEntity.Request.Body) = flow {
        // The body is wrapped in a Request before submission.
        emitResult(infantRepository.submitInfantExam(examId, InfantExamResultDataEntity.Request(body)) as Result<Unit>)
    }.catch { e -> emit(UiState.Error(e)) }
}
