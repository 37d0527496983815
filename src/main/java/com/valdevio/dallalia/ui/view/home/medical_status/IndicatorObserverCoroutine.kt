/*
 * Suspends while applying each changed indicators list to the fragment; distinctUntilChanged drops
 * lists equal to the previous one.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.flow.distinctUntilChanged

internal class IndicatorObserverCoroutine(private val fragment: MedicalStatusWindowFragment) {
    suspend fun observe() {
        IndicatorFlowMapper(fragment.viewModel.uiState)
            .distinctUntilChanged()
            .collect(IndicatorUpdater(fragment))
    }
}
