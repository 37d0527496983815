/*
 * Maps the payment view model's reception effects onto fragment calls and view model actions; this
 * is a different ReceptionEffect type from the one ReceptionEventSink handles. Each effect is
 * handled in arrival order, and unlisted ones are ignored.
 */
package com.valdevio.dallalia.ui.view.reception

import android.view.View
import app.payment.intent.ReceptionEffect
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import kotlinx.coroutines.flow.FlowCollector

internal class ReceptionSideEffectSink(
    private val fragment: ReceptionContainerFragment
) : FlowCollector<ReceptionEffect> {

    override suspend fun emit(value: ReceptionEffect) {
        handleEvent(value)
    }

    private suspend fun handleEvent(effect: ReceptionEffect) {
        when (effect) {
            is ReceptionEffect.ShowSnackBar -> fragment.showSnackbarFor2(effect.message)
            // ProceedToPayment goes through the same onReservationRequested call used for loading
            // and validation elsewhere. Finish then stops reception, and Dismiss restarts it
            // through the view model.
            ReceptionEffect.ProceedToPayment -> fragment.onReservationRequested()
            ReceptionEffect.Finish -> fragment.viewModel.onAction(ReceptionAction.OnStopped)
            ReceptionEffect.Dismiss -> fragment.viewModel.onAction(ReceptionAction.OnStarted)
            is ReceptionEffect.ShowSimpleMessageDialog -> fragment.showConfirmDialogFor2(
                effect.title,
                effect.message,
                { fragment.onRetryClick(it) },
            )
            else -> Unit
        }
    }

    /**
     * The private companion puts the retry extension in scope for the dialog lambda. It ignores
     * the clicked View and only reloads.
     */
    private companion object {
        private fun ReceptionContainerFragment.onRetryClick(v: View) {
            reload()
        }
    }
}
