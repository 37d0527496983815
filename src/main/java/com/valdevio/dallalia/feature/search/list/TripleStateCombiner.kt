/*
 * Extends a two-state snapshot with an autocomplete state as the third element, keeping the
 * snapshot's order and leaving every state untouched.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState

class TripleStateCombiner {
    suspend fun <T> combineWithSnapshot(
        snapshot: Pair<UiState<*>, UiState<*>>,
        autoCompleteState: UiState<T>
    ): Triple<UiState<*>, UiState<*>, UiState<T>> {
        return Triple(
            first = snapshot.first,
            second = snapshot.second,
            third = autoCompleteState
        )
    }
}
