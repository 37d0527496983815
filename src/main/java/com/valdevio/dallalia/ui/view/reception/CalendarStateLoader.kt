package com.valdevio.dallalia.ui.view.reception

/**
 * 접수 화면 ViewModel의 상태 변화를 구독해 ViewModel에 전달한다.
 */
internal class CalendarStateLoader(
    private val fragment: ReceptionContainerFragment,
) {

    suspend fun load() {
        // This suspends for as long as collection runs and forwards every emitted state.
        fragment.receiptViewModelOf().uiState
            .collect(CalendarStateSink(fragment))
    }
}
