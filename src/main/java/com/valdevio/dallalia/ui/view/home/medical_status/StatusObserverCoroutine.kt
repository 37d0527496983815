/*
 * Keeps the window styling in step with availability, collecting until cancelled and skipping
 * repeats of the same availability value.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.distinctUntilChanged

internal class StatusObserverCoroutine(private val fragment: MedicalStatusWindowFragment) {
    suspend fun observe() {
        StatusFlowMapper(fragment.viewModel.uiState)
            .distinctUntilChanged()
            .collect(StatusViewUpdater(fragment))
    }
}
