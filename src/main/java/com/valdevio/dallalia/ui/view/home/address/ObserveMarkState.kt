/*
 * Watches the view model's loading result: a true success cancels the given scope, while a false
 * success shows the mark and triggers the coach-mark dismissal.
 */
package com.valdevio.dallalia.ui.view.home.address

import android.view.View
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

internal suspend fun AddressSectionFragment.observeMarkState(
    coroutineScope: CoroutineScope
) {
    viewModel.loadingStateFlow
        .filter { it != UiState.Loading }
        .collectLatest {
            // Only Success is acted on; any other non-loading state is ignored.
            if (it is UiState.Success) {
                if (it.data) {
                    // Nothing more to observe once the result is confirmed
                    coroutineScope.cancel()
                } else {
                    binding.ivMark.visibility = View.VISIBLE
                    invokeDismissCoachMark()
                }
            }
        }
}
