package com.valdevio.dallalia.ui.view.reception

import android.view.View
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import dialog.state.PenaltyEffect
import kotlinx.coroutines.flow.FlowCollector

/**
 * Despite its name, this sink handles penalty effects: Dismiss stops the reception and NoAction
 * restarts it.
 */
internal class ReceptionStateSink(
    private val fragment: ReceptionContainerFragment
) : FlowCollector<PenaltyEffect> {

    override suspend fun emit(value: PenaltyEffect) {
        handleEvent(value)
    }

    private suspend fun handleEvent(effect: PenaltyEffect) {
        when (effect) {
            PenaltyEffect.Dismiss -> fragment.viewModel.dispatch(
                ReceptionAction.OnStopped
            )

            PenaltyEffect.NoAction -> fragment.viewModel.dispatch(
                ReceptionAction.OnStarted
            )

            is PenaltyEffect.ShowSimpleMessageDialog -> fragment.showConfirmDialogFor2(
                effect.title,
                effect.message,
                { fragment.onRetryClick(it) },
            )

            is PenaltyEffect.ShowSnackBar -> fragment.showSnackbarFor2(effect.message)
            // Passing validation goes straight to the reservation request.
            PenaltyEffect.ValidationPassed -> fragment.onReservationRequested()
            else -> Unit
        }
    }

    /**
     * Retry ignores the clicked view and reloads the fragment.
     */
    private companion object {
        fun ReceptionContainerFragment.onRetryClick(v: View) {
            reload()
        }
    }
}
