/*
 * Turns each effect from the user info view model into fragment work. Most effects become a
 * ReceptionAction sent to the fragment's view model, while dialog, loading and snackbar effects
 * call fragment methods directly. Every emitted value goes through one when-dispatch in arrival
 * order, and any effect not listed is dropped. A message dialog's retry button reloads the
 * fragment.
 */
package com.valdevio.dallalia.ui.view.reception

import android.view.View
import app.receipt.state.ReceptionEffect
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import kotlinx.coroutines.flow.FlowCollector

internal class ReceptionEventSink(
    private val fragment: ReceptionContainerFragment
) : FlowCollector<ReceptionEffect> {

    /**
     * Runs on the collecting coroutine, so each effect is handled fully before the next one is
     * taken.
     */
    override suspend fun emit(value: ReceptionEffect) {
        handleEvent(value)
    }

    private suspend fun handleEvent(effect: ReceptionEffect) {
        when (effect) {
            is ReceptionEffect.NavigateToHome -> fragment.viewModel.onAction(
                ReceptionAction.OnStopped
            )

            is ReceptionEffect.NavigateToSsnInput -> fragment.viewModel.onAction(
                ReceptionAction.OnStarted
            )

            is ReceptionEffect.ShowSimpleMessageDialog -> fragment.showConfirmDialogFor2(
                effect.title,
                effect.message,
                { fragment.onRetryClick(it) },
            )

            // NavigateToHome sends OnStopped and NavigateToSsnInput sends OnStarted. The
            // completed-SSN effect is forwarded as its matching action.
            ReceptionEffect.OnCompletedInputSSN -> fragment.viewModel.onAction(
                ReceptionAction.OnCompletedInputSsn
            )

            // ShowLoading calls onReservationRequested, and no loader is shown by this class.
            ReceptionEffect.ShowLoading -> fragment.onReservationRequested()
            is ReceptionEffect.ShowSnackBar -> when (fragment.medicalTypeOf()) {
                // Snackbars appear only for these three medical types. For any other type, the
                // message is dropped silently.
                HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION,
                HospitalMedicalType.RESERVATION -> fragment.showSnackbarFor2(effect.message)
                else -> Unit
            }

            else -> Unit
        }
    }

    /**
     * The clicked View is ignored, and retry only reloads the fragment.
     */
    private fun ReceptionContainerFragment.onRetryClick(v: View) {
        reload()
    }
}
