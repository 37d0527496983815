package com.valdevio.dallalia.ui.view.reception

/**
 * 사용자 상태 변화를 구독해 ViewModel에 전달한다.
 */
internal class ReceptionStateLoader(
    private val fragment: ReceptionContainerFragment,
) {

    suspend fun load() {
        // This suspends for as long as collection runs and forwards each emitted user state.
        fragment.userInfoViewModelOf().stateFlowSource
            .collect(ReceptionStateSink(fragment))
    }
}
