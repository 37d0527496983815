/*
 * Joins two UI states into a Pair in argument order, without reading or changing either state.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState

class StateCombiner {
    suspend fun <T1, T2> combineStates(
        state1: UiState<T1>,
        state2: UiState<T2>
    ): Pair<UiState<T1>, UiState<T2>> = state1 to state2
}
