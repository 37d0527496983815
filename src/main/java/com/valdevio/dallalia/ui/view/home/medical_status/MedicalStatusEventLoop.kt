/*
 * Starts the effect loop: it takes the view model's event stream, keeps only ReceptionEffect
 * events and passes each to MedicalStatusEventCollector for handling.
 */
package com.valdevio.dallalia.ui.view.home.medical_status

import app.home.reception.ReceptionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance

class MedicalStatusEventLoop(
    private val fragment: MedicalStatusWindowFragment
) {

    /**
     * Events that are not ReceptionEffect are dropped silently, and the call suspends until the
     * event flow ends or the coroutine is cancelled.
     */
    suspend operator fun invoke(
        scope: CoroutineScope
    ) = fragment.viewModel.events.filterIsInstance<ReceptionEvent.ReceptionEffect>().collect(
        MedicalStatusEventCollector(fragment)
    )
}
