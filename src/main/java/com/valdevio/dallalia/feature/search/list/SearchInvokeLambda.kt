/*
 * Ignores its Unit argument and returns whatever the view model's recent-keyword use case returns
 * when invoked.
 */
package com.valdevio.dallalia.feature.search.list

class SearchInvokeLambda(
    private val viewModel: SearchViewModel
) {
    suspend fun runInvoke(value: Unit) =
        viewModel.recentKeywordUseCase.invoke()
}
