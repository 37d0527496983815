package com.valdevio.dallalia.ui.view.reception

import app.receipt.state.ReceptionUserState
import com.valdevio.dallalia.domain.handler.reception.ChangedPageState
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * [ReceptionUserState] 값이 들어오면 ViewModel에 액션을 전달한다.
 */
internal class ReceptionStateSink(
    private val fragment: ReceptionContainerFragment,
) : FlowCollector<Any?> {

    private suspend fun sendState(
        value: ReceptionUserState,
    ) {
        // Every user state is forwarded unfiltered, including repeats, wrapped as
        // ChangedPageState.UserState.
        fragment.viewModel.onAction(
            ReceptionAction.OnChangedPageState(
                ChangedPageState.UserState(value),
            ),
        )
    }

    override suspend fun emit(value: Any?) {
        sendState(value as ReceptionUserState)
    }
}
