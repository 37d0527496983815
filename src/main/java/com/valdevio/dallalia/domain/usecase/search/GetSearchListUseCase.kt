package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.SearchRepository

class GetSearchListUseCase(private val searchRepository: SearchRepository) {
    /**
     * The query map goes to the repository as given; each collection repeats the search.
     */
    operator fun invoke(queryMap: Map<String, String>) = flow {
        emit(
            UiState.Success(searchRepository.getSearchList(queryMap))
        )
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
