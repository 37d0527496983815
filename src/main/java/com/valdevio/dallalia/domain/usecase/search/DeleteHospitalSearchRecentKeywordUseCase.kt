package com.valdevio.dallalia.domain.usecase.search

import datasource.RemoteDataSource
import kotlinx.coroutines.flow.flow

class DeleteHospitalSearchRecentKeywordUseCase(
    private val hospitalSearchRepository: RemoteDataSource,
) {
    operator fun invoke(keyword: String) = flow<Unit> {
        hospitalSearchRepository.fetchRecordById(keyword)
        // Unit is emitted only after fetchRecordById returns. Failures reach the collector uncaught.
        emit(Unit)
    }
}
