package com.valdevio.dallalia.domain.usecase.cdn

import com.valdevio.dallalia.shared.model.base.UiState
import continuation.call.ContinuationHandler
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetBottomBannerUseCase constructor(
    private val bannerRepository: ContinuationHandler
) {
    operator fun invoke() = flow {
        emit(UiState.Success(bannerRepository.getBottomBanner()))
    }.catch {
        emit(UiState.Error(it))
    }
}
