/*
 * Pairs two UI states unchanged, first then second, so a third state can be joined to them later.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState

class CombineStatesLambda {
    suspend fun createCombined(first: UiState<*>, second: UiState<*>): Pair<UiState<*>, UiState<*>> {
        return first to second
    }
}
