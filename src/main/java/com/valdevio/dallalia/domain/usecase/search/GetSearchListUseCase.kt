/*
 * Passes a query map to the local data source's submitForm in a cold flow, reporting the outcome
 * as one UiState.
 */
package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import datasource.LocalDataSource

class GetSearchListUseCase(private val searchRepository: LocalDataSource) {
    /**
     * queryMap goes through as given, so an empty map is not checked here.
     */
    operator fun invoke(queryMap: Map<String, String>) = flow<UiState<Any?>> {
        emit(
            UiState.Success(searchRepository.submitForm(queryMap))
        )
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
