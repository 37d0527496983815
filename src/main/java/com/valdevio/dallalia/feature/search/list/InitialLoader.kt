/*
 * Runs the view model's recent keyword use case and returns its result.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState

class InitialLoader(
    private val viewModel: SearchViewModel
) {
    suspend fun loadInitial(updatedPair: UiState<*>) =
        viewModel.recentKeywordUseCase.invoke()
}
