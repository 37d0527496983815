/*
 * Returns the result of invoking the view model's recent-keyword use case.
 */
package com.valdevio.dallalia.feature.search.list

import com.valdevio.dallalia.shared.model.base.UiState

suspend fun SearchViewModel.invokeWith(
    state: UiState<*>,
) = recentKeywordUseCase.invoke()
