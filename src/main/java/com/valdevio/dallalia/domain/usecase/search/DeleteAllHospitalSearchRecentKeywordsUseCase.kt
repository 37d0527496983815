package com.valdevio.dallalia.domain.usecase.search

import datasource.RemoteDataSource
import kotlinx.coroutines.flow.flow

class DeleteAllHospitalSearchRecentKeywordsUseCase(
    private val hospitalSearchRepository: RemoteDataSource,
) {
    operator fun invoke() = flow<Unit> {
        hospitalSearchRepository.fetchProfile()
        // Unit is emitted only after fetchProfile returns. Failures reach the collector uncaught.
        emit(Unit)
    }
}
