/*
 * Calls TokenApi.refreshToken with hospitalId, type and unitKey and treats the result as a symptom
 * list wrapped in ResultEntity. Each collection reports the outcome as one UiState Success or one
 * Error.
 */
package com.valdevio.dallalia.domain.usecase.reception

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import app.remote.TokenApi

class GetSymptomListUseCase(
    private val receptionRepository: TokenApi
) {
    operator fun invoke(hospitalId: String, type: String, unitKey: String): Flow<UiState<ResultEntity<SymptomEntity.Response>?>> = flow<UiState<ResultEntity<SymptomEntity.Response>?>> {
        // Type arguments are erased, so this cast checks only that the value is a ResultEntity or
        // null. A wrong payload type can fail later, where SymptomEntity.Response is read.
        val result = receptionRepository.refreshToken(hospitalId, type, unitKey) as ResultEntity<SymptomEntity.Response>?

        emit(UiState.Success(data = result))
    }.catch { exception -> emit(UiState.Error(error = exception)) }
}
