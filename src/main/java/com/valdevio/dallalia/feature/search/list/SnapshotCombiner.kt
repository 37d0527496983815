/*
 * Turns a hospital and autocomplete state pair plus an address state into a SearchEnteredResult,
 * keeping each state as given and in fixed slots.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState
import app.search.model.SearchEnteredResult

class SnapshotCombiner {
    suspend fun <T1, T2, T3> combineWithSnapshot(
        snapshot: Pair<UiState<T1>, UiState<T2>>,
        responseState: UiState<T3>,
    ): SearchEnteredResult<T1, T2, T3> = SearchEnteredResult(
        hospitalResponse = snapshot.first,
        autoCompleteResponse = snapshot.second,
        addressResponse = responseState
    )
}
