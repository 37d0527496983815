/*
 * On each receptions emission, refreshes the adapter and progress pager visibility, then reports
 * back to the view model with the completed items, the saved-token state and whether the
 * app-review popup is due.
 */
package com.valdevio.dallalia.ui.view.home.address

import androidx.core.view.isVisible
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.presentation.model.DdocDocToken
import home.HomeAction
import kotlinx.coroutines.flow.collect

/**
 * 예약 이벤트 구독
 */
suspend fun AddressSectionFragment.observeReceptions() {
    viewModel.receptions.collect { items ->
        adapter.setItems(items)
        binding.vpProgress.isVisible = items.isNotEmpty()
        binding.indicator.isVisible = shouldShowIndicator(items)

        // Only COMPLETE items are passed on, and an empty list still posts a Loaded action.
        val completedItems = items.filter { it.state == MyMedicalState.COMPLETE }
        viewModel.postAction(
            HomeAction.Loaded(
                hasToken = DdocDocToken.isTokenSaved(),
                completedItems = completedItems,
                showAppReviewPopup = skipTime.showItNow(SkipTimeType.APP_REVIEW_POP_UP)
            )
        )
    }
}
