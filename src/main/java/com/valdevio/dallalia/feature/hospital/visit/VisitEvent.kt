/*
 * Events come in two sealed branches: FetchEvent carries a new value for one field of the screen
 * state, and UiEffect carries an action for the view. VisitedHospitalViewModel2 stores fetch
 * events in state and forwards effects to the view.
 */
package com.valdevio.dallalia.feature.hospital.visit

import app.hospital.visited.VisitedHospital

sealed class VisitEvent {
    sealed class FetchEvent: VisitEvent() {
        data class FetchItems(val items: List<VisitedHospital>): FetchEvent()
        data class FetchRefreshingState(val isRefreshing: Boolean): FetchEvent()
        data class FetchAllLoaded(val isAllLoaded: Boolean): FetchEvent()
    }
    /**
     * Effects are never kept in state; they go to the view model's effect flow.
     */
    sealed class UiEffect: VisitEvent() {
        object NavigateBack: UiEffect()
        object RetryLoad: UiEffect()
        object NavigateToHome: UiEffect()
        object NavigateToSearch: UiEffect()
        object DismissWaitingStatusDialog: UiEffect()
        data class NaviToHospitalDetail(val hospitalId: String, val hospitalTitle: String): UiEffect()
        data class ShowSnackBar(val message: String) : UiEffect()
        object HideSnackBar: UiEffect()
        data class ShowWaitingStatusDialog(val hospitalId: String): UiEffect()
    }
}
