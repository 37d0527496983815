/*
 * Emits the handler's banner result as one Success state, or as one Error state when the call or
 * the cast throws.
 */
package com.valdevio.dallalia.domain.usecase.cdn

import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import continuation.call.ContinuationHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetBottomBannerUseCase constructor(
    private val bannerRepository: ContinuationHandler
) {
    operator fun invoke() = flow<UiState<BannerResultEntity<BannerEntity.Response>>> {
        emit(UiState.Success(bannerRepository.handleContinuation() as BannerResultEntity<BannerEntity.Response>))
    }.catch {
        emit(UiState.Error(it))
    }
}
