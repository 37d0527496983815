/*
 * Pairs a status state with a favorite state in that order, without inspecting or changing either
 * value.
 */
package com.valdevio.dallalia.feature.hospital.detail

import com.valdevio.dallalia.shared.model.base.UiState

private class DetailStateCombiner {
    suspend fun combineStates(
        statusStateFlow: UiState<*>,
        favoriteStateFlow: UiState<*>,
    ): Pair<UiState<*>, UiState<*>> {
        // 쌍으로 묶기
        return statusStateFlow to favoriteStateFlow
    }
}
