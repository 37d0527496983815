/*
 * Turns each SendPrescriptionEffect collected from the fragment's uiState into visible UI. Dialogs
 * are shown on the fragment's child fragment manager, tagged with their class's simple name, and
 * snackbars attach to the binding root. emit only forwards to handleUiEvent, so the same handling
 * can also be called directly.
 */
package com.valdevio.dallalia.ui.view.contactless

import app.helpers.ErrorHandler
import app.prescription.SendPrescriptionEffect
import com.valdevio.dallalia.ui.view.contactless.dilaog.NotYetSendPrescriptionDialogFragment
import com.valdevio.dallalia.ui.view.contactless.dilaog.PrescriptionQrDialogFragment
import document.mapper.toMedicalPaper
import kotlinx.coroutines.flow.FlowCollector
import ui.snackbar.BuiltSnackbar

class UiEventCollector(
    private val fragment: SendPrescriptionFragment
) : FlowCollector<SendPrescriptionEffect> {
    override suspend fun emit(value: SendPrescriptionEffect) {
        handleUiEvent(value)
    }

    /**
     * GoPatientPrescription and any effect not listed here cause no UI change.
     */
    fun handleUiEvent(event: SendPrescriptionEffect) {
        when (event) {
            is SendPrescriptionEffect.GoPatientPrescription -> {
            }
            is SendPrescriptionEffect.ShowSnackBarAndPrescriptionQR -> {
                // The papers are converted back to MedicalPaper and wrapped in an ArrayList. The
                // password and consent come from the effect's request body.
                PrescriptionQrDialogFragment.newInstance(
                    sendRequested = event.sendRequested,
                    paperList = ArrayList(event.paperList.map { it.toMedicalPaper() }),
                    password = event.requestBody.password,
                    isAgree = event.requestBody.isAgree
                ).show(fragment.childFragmentManager, PrescriptionQrDialogFragment::class.simpleName)
            }
            SendPrescriptionEffect.Idle -> {
                NotYetSendPrescriptionDialogFragment.newInstance().show(
                    fragment.childFragmentManager,
                    NotYetSendPrescriptionDialogFragment::class.simpleName
                )
            }

            is SendPrescriptionEffect.ShowSnackBar -> {
                // A null message shows an empty snackbar text.
                BuiltSnackbar.Builder(fragment.binding.root)
                    .setMessage(event.message.orEmpty())
                    .show()
            }

            is SendPrescriptionEffect.ShowErrorSnackBar -> {
                // The text comes from ErrorHandler's message for the carried error.
                BuiltSnackbar.Builder(fragment.binding.root)
                    .setMessage(ErrorHandler.messageFor(event.error))
                    .show()
            }

            else -> Unit
        }
    }
}
