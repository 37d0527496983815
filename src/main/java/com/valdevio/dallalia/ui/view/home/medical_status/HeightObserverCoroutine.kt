package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Observes values and sets related views base on given value.
 */
internal class HeightObserverCoroutine(private val fragment: MedicalStatusWindowFragment) {
    suspend fun observe() {
        // Height changes only when gaugeVisible flips; distinctUntilChanged drops repeated values.
        BooleanFlowMapper(fragment.viewModel.uiState)
            .distinctUntilChanged()
            .collect(HeightUpdater(fragment))
    }
}
