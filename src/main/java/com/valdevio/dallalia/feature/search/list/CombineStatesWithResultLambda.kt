/*
 * Builds a search entry result from a pair of states and one more: the pair's first becomes the
 * address state, its second the recent list state, and the extra state the recommendations.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState
import app.search.model.SearchEnteredResult

class CombineStatesWithResultLambda {
    suspend fun createCombined(pair: Pair<UiState<*>, UiState<*>>, extraState: UiState<*>): SearchEnteredResult {
        return SearchEnteredResult(
            addressResponse = pair.first,
            recentResponse = pair.second,
            recommendResponse = extraState,
        )
    }
}
