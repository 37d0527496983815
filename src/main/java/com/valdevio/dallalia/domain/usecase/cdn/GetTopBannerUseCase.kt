/*
 * Exposes the top banner as a cold Flow that emits one UiState each time it is collected.
 */
package com.valdevio.dallalia.domain.usecase.cdn

import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import continuation.call.ContinuationDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetTopBannerUseCase(
    private val topBannerRepository: ContinuationDispatcher
) {
    operator fun invoke(): Flow<UiState<BannerResultEntity<BannerEntity.Response>>> = flow<UiState<BannerResultEntity<BannerEntity.Response>>> {
        // Only the outer BannerResultEntity type is checked by this cast, since its type argument
        // is erased.
        emit(UiState.Success(topBannerRepository.dispatchContinuation() as BannerResultEntity<BannerEntity.Response>))
    }.catch {
        // Here the caught throwable is passed on as is, so collectors see the real cause,
        // including cast failures.
        emit(UiState.Error(it))
    }
}
