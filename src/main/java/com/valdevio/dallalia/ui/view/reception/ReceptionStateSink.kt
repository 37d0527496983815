package com.valdevio.dallalia.ui.view.reception

import android.view.View
import app.receipt.state.ReceptionUserState
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import com.valdevio.dallalia.domain.handler.reception.ReceptionState
import dialog.state.PenaltyEffect
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the receipt view model's penalty effects (Dismiss stops the reception and NoAction
 * restarts it) and the user page's states, which go to the view model as the user page's state.
 */
internal class ReceptionStateSink(
    private val fragment: ReceptionContainerFragment
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (value) {
            is PenaltyEffect -> handleEvent(value)
            else -> sendState(value as ReceptionUserState)
        }
    }

    /**
     * [ReceptionUserState] 값이 들어오면 ViewModel에 액션을 전달한다.
     */
    private suspend fun sendState(
        value: ReceptionUserState,
    ) {
        // Every user state is forwarded unfiltered, including repeats, wrapped as
        // ReceptionState.UserState.
        fragment.viewModel.onAction(
            ReceptionAction.OnChangedPageState(
                ReceptionState.UserState(value),
            ),
        )
    }

    private suspend fun handleEvent(effect: PenaltyEffect) {
        when (effect) {
            PenaltyEffect.Dismiss -> fragment.viewModel.onAction(
                ReceptionAction.OnStopped
            )

            PenaltyEffect.NoAction -> fragment.viewModel.onAction(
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
