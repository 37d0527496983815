package com.valdevio.dallalia.domain.usecase.cdn

import cdn.TopBannerRepository
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetTopBannerUseCase(
    private val topBannerRepository: TopBannerRepository
) {
    operator fun invoke(): Flow<UiState<BannerResultEntity>> = flow {
        emit(UiState.Success(topBannerRepository.getTopBanner()))
    }.catch {
        // Unlike the survey use case, the original throwable is passed through unchanged to the
        // error state.
        emit(UiState.Error(it))
    }
}
