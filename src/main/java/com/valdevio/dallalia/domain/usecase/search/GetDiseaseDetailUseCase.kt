/*
 * Looks up disease detail for a keyword in LocalDataSource and emits it once as UiState.Success.
 * Any thrown exception is emitted as UiState.Error instead.
 */
package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.search.hospital.DiseaseEntity
import datasource.LocalDataSource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetDiseaseDetailUseCase(
    private val searchRepository: LocalDataSource,
) {
    operator fun invoke(keyword: String) =
        flow<UiState<DiseaseEntity.Response>> {
            // No Loading state is emitted before this lookup.
            val diseaseDetail = searchRepository.fetchByKey(keyword)
            emit(UiState.Success(diseaseDetail) as UiState<DiseaseEntity.Response>)
        }.catch { throwable ->
            emit(UiState.Error(throwable))
        }
}
