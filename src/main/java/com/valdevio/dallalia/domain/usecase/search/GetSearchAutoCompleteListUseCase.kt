package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.SearchRepository

class GetSearchAutoCompleteListUseCase(private val searchRepository: SearchRepository) {
    /**
     * Limit defaults to 100 and is passed through unchecked; repository failures emit one Error
     * instead of throwing.
     */
    operator fun invoke(queryString: String, limit: Int = 100) = flow {
        emit(
            UiState.Success(searchRepository.getSearchAutoCompleteList(queryString, limit))
        )
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
