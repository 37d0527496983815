/*
 * Exposes the remote data source's fetchRecords result as a cold flow that emits exactly one
 * UiState, Success or Error.
 */
package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import datasource.RemoteDataSource

class GetHospitalSearchRecentKeywordUseCase(private val hospitalSearchRepository: RemoteDataSource) {
    /**
     * Nothing runs until collected, and each collection calls fetchRecords again.
     */
    operator fun invoke() = flow<UiState<Any?>> {
        emit(
            UiState.Success(hospitalSearchRepository.fetchRecords())
        )
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
