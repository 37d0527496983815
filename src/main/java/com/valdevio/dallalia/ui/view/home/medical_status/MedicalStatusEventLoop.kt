package com.valdevio.dallalia.ui.view.home.medical_status

import kotlinx.coroutines.CoroutineScope

class MedicalStatusEventLoop(
    private val fragment: MedicalStatusWindowFragment
) {

    /**
     * Collects effects with a fresh collector until the calling coroutine is cancelled.
     */
    suspend operator fun invoke(
        scope: CoroutineScope
    ) = fragment.viewModel.effect.collect(
        MedicalStatusEventCollector(fragment)
    )
}
