package com.valdevio.dallalia.ui.view.reception

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 페이지 전환 이벤트를 구독하고, 페이지가 바뀔 때마다 [ReceptionEventHandler]에서 페이지별 처리를 한다.
 */
internal class ReceptionEventLoader(
    private val fragment: ReceptionContainerFragment,
) {

    suspend fun load() {
        // Without distinctUntilChanged, every state update would rerun the handler for the same
        // page.
        ReceptionEventFlow(fragment.viewModel.state)
            .distinctUntilChanged()
            .collect(ReceptionEventHandler(fragment))
    }
}
