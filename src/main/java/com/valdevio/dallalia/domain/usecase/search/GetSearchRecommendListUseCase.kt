/*
 * Each collection calls loadSettings once and emits its result as UiState.Success.
 */
package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import datasource.LocalDataSource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetSearchRecommendListUseCase(
    private val searchRepository: LocalDataSource,
){
     operator fun invoke() =
        flow<UiState<Any?>> {
            val data = searchRepository.loadSettings()
            emit(UiState.Success(data))
        }.catch {
                emit(UiState.Error(it))
        }

    
}
