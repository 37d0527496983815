/*
 * Builds SearchResultData from the triple's three states, then the given state, with null as the
 * fifth argument.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState
import app.search.model.SearchResultData

suspend fun Triple<UiState<*>, UiState<*>, UiState<*>>.map(state: UiState<*>): SearchResultData =
    SearchResultData(
        first,
        second,
        third,
        state,
        null
    )
