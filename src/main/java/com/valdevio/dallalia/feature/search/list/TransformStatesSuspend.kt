/*
 * Appends the given state after the pair's two, giving a Triple in that order.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState

suspend fun Pair<UiState<*>, UiState<*>>.transform(state: UiState<*>): Triple<UiState<*>, UiState<*>, UiState<*>> =
    Triple(first, second, state)
