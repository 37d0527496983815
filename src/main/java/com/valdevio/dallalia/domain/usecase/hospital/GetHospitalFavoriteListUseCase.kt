/*
 * Fetches one page of a user's favorite hospitals as a suspend call and returns the response
 * wrapped in UiState instead of throwing.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.RecordApi
import com.valdevio.dallalia.domain.entity.hospital.HospitalEntity
import com.valdevio.dallalia.domain.usecase.hospital.query.FavoriteHospitalQueryParams
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.CancellationException

class GetHospitalFavoriteListUseCase(private val favoriteRepository: RecordApi) {

    // skip 을 사용해서 페이지네이션
    suspend operator fun invoke(params: FavoriteHospitalQueryParams): UiState<ResultEntity<HospitalEntity.Response>> = (try {
        // skip and likedBy are passed through unchanged, so the caller moves to the next page by
        // raising skip itself.
        val result = favoriteRepository.getRecordDetail(params.skip, params.likedBy)
        UiState.Success(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Every Throwable from the call except cancellation is returned as Error.
        UiState.Error(e)
    }) as UiState<ResultEntity<HospitalEntity.Response>>
}
