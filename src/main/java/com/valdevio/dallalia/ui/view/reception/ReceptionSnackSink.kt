/*
 * Handles the visit ReceptionEffect stream. Finishing reception calls the fragment's
 * onReservationRequested, a snackbar effect shows its message, and everything else is ignored.
 */
package com.valdevio.dallalia.ui.view.reception

import app.visit.ReceptionEffect
import kotlinx.coroutines.flow.FlowCollector

internal class ReceptionSnackSink(
    private val fragment: ReceptionContainerFragment
) : FlowCollector<ReceptionEffect> {

    override suspend fun emit(value: ReceptionEffect) {
        handleSnackEvent(value)
    }

    private suspend fun handleSnackEvent(effect: ReceptionEffect) {
        when (effect) {
            ReceptionEffect.FinishReception -> fragment.onReservationRequested()
            is ReceptionEffect.ShowSnackBarAndScrollDown -> fragment.showSnackbarFor2(effect.message)
            else -> Unit
        }
    }
}
