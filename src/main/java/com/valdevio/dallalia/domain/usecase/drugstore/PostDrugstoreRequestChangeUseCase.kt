/*
 * Submits a drugstore change request and maps the Result it returns into UiState, so callers see
 * Success with Unit or Error carrying the failure's throwable.
 */
package com.valdevio.dallalia.domain.usecase.drugstore

import app.drugstore2.DrugstoreApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.drugstore.RequestChange

class PostDrugstoreRequestChangeUseCase(
    private val drugStoreRepository: DrugstoreApi,
) {
    suspend operator fun invoke(body: RequestChange): UiState<Unit> {
        return (drugStoreRepository.requestChange(body) as Result<Unit>).fold(
            onSuccess = { UiState.Success(Unit) },
            onFailure = { throwable -> UiState.Error(throwable) },
        )
    }
}
