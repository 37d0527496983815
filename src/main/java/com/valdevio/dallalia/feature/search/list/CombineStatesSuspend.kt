/*
 * Wraps two UI states, unchanged and in order, in a Pair.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState

suspend fun combine(firstState: UiState<*>, secondState: UiState<*>): Pair<UiState<*>, UiState<*>> {
    return Pair(firstState, secondState)
}
