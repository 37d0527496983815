package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.SearchRepository

class GetSearchFilterListUseCase(private val searchRepository: SearchRepository) {
    /**
     * Emits the recent search words list; catch covers only the repository call, not collector
     * errors.
     */
    operator fun invoke() = flow {
        emit(
            UiState.Success(searchRepository.getRecentSearchWordsList())
        )
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
