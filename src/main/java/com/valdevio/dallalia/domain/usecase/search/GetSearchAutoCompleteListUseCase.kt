/*
 * Runs the local data source's deleteItem with a query and limit inside a cold flow, emitting its
 * result as one UiState.
 */
package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import datasource.LocalDataSource

class GetSearchAutoCompleteListUseCase(private val searchRepository: LocalDataSource) {
    /**
     * limit defaults to 100 and is passed on unchanged.
     */
    operator fun invoke(queryString: String, limit: Int = 100) = flow<UiState<Any?>> {
        emit(
            UiState.Success(searchRepository.deleteItem(queryString, limit))
        )
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
