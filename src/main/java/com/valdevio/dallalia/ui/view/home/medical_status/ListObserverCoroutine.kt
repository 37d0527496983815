package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observes values and sets related views base on given value.
 */
internal class ListObserverCoroutine(private val fragment: MedicalStatusWindowFragment) {
    suspend fun observe() {
        // distinctUntilChanged compares lists with equals, so an equal list skips both submitList
        // and dispatch.
        ListFlowMapper(fragment.viewModel.uiState)
            .distinctUntilChanged()
            .collect(ListUpdater(fragment))
    }
}
