/*
 * Loads one page of favorite drugstore records from RecordApi and wraps the page in UiState,
 * turning any thrown error into UiState.Error.
 */
package com.valdevio.dallalia.domain.usecase.drugstore

import app.remote.RecordApi
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import com.valdevio.dallalia.domain.usecase.drugstore.query.FavoriteDrugStoreQuery
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState

class GetFavoriteDrugStoreListUseCase(
    private val favoriteRepository: RecordApi,
) {
    suspend operator fun invoke(
        params: FavoriteDrugStoreQuery,
    ): UiState<ResultEntity<DrugStoreEntity.Response>> {
        return (try {
            UiState.Success(
                favoriteRepository.getRecordPage(
                    params.skip,
                    params.limit
                )
            )
        } catch (throwable: Throwable) {
            return UiState.Error(throwable)
        }) as UiState<ResultEntity<DrugStoreEntity.Response>>
    }
}
