/*
 * Acts as the collector for the receipt ViewModel's uiState. Each emitted ReceiptContainerState is
 * wrapped in a page-state change action and handed to the reception ViewModel.
 */
package com.valdevio.dallalia.ui.view.reception

import com.valdevio.dallalia.domain.handler.reception.ReceptionState as ChangedPageState
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import dialog.state.ReceiptContainerState
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ReceiptContainerState] 값이 들어오면 ViewModel에 액션을 전달한다.
 */
internal class CalendarStateSink(
    private val fragment: ReceptionContainerFragment,
) : FlowCollector<Any?> {

    private suspend fun sendCalendarState(
        value: ReceiptContainerState,
    ) {
        fragment.viewModel.onAction(
            ReceptionAction.OnChangedPageState(
                ChangedPageState.ReceiptContainerState(value),
            ),
        )
    }

    override suspend fun emit(value: Any?) {
        // Every emission must be a ReceiptContainerState. Any other value, null included, fails
        // the cast.
        sendCalendarState(value as ReceiptContainerState)
    }
}
