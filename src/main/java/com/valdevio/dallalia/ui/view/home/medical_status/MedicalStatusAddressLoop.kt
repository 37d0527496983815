/*
 * Starts the address update loop: it narrows the view model's uiState to its address part, drops
 * repeats and binds each new address state to the fragment's views.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class MedicalStatusAddressLoop(
    private val fragment: MedicalStatusWindowFragment
) {

    /**
     * Suspends inside collect until the source flow completes or the calling coroutine is
     * cancelled.
     */
    suspend operator fun invoke(
        scope: CoroutineScope
    ) = fragment.viewModel.uiState.run {
        // Consecutive AddressState values that are equal are dropped, so the views are not rebound
        // when other parts of the UI state change.
        MedicalStatusAddressMapFlow(
            source = this
        ).distinctUntilChanged()
    }.run {
        collect(
            collector = MedicalStatusAddressCollector(
                fragment
            )
        )
    }
}
