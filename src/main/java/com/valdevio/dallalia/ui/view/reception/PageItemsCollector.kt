package com.valdevio.dallalia.ui.view.reception

import app.receipt.state.ReceptionUserState
import kotlinx.coroutines.flow.FlowCollector

/**
 * [PageItemsFlow]가 내보내는 [ReceptionUserState]에서 사용자 항목인 `selectedUsers`만 추출해 [downstream]에 전달한다.
 */
internal class PageItemsCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Every state is forwarded even when selectedUsers is unchanged; UserIdsLoader
        // deduplicates further downstream.
        downstream.emit((value as ReceptionUserState).getSelectedUsers())
    }
}
