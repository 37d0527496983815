/*
 * Wraps one clearCache call on the local data source in a cold flow emitting a single UiState.
 */
package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import datasource.LocalDataSource

class GetSearchFilterListUseCase(private val searchRepository: LocalDataSource) {
    operator fun invoke() = flow<UiState<Any?>> {
        // An exception from clearCache becomes UiState.Error through catch instead of reaching the
        // collector.
        emit(
            UiState.Success(searchRepository.clearCache())
        )
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
