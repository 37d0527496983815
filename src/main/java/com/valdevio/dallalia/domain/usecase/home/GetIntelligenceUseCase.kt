/*
 * Wraps loadHome(needSN) in a cold Flow that emits one Success holding whatever the repository
 * returns, or Error if the call throws; needSN defaults to false.
 */
package com.valdevio.dallalia.domain.usecase.home

import com.valdevio.dallalia.shared.model.base.UiState
import home.HomeRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetIntelligenceUseCase(private val homeRepository: HomeRepository) {

    operator fun invoke(needSN: Boolean = false) =
        flow<UiState<Any?>> {
            val response = homeRepository.loadHome(needSN)
            emit(UiState.Success(response))
        }.catch {
            emit(UiState.Error(it))
        }

}
