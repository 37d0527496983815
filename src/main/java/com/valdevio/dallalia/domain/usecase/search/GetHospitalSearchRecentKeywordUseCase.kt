package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import repository.HospitalSearchRepository

class GetHospitalSearchRecentKeywordUseCase(private val hospitalSearchRepository: HospitalSearchRepository) {
    /**
     * Cold flow: the repository is read on each collection, yielding one Success or one Error.
     */
    operator fun invoke() = flow {
        emit(
            UiState.Success(hospitalSearchRepository.getRecentKeywordList())
        )
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
