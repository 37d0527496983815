/*
 * Holds the prescription QR screen's state (flash, camera start flag, description dialog) and the
 * messages that change it. Each UpdateAction variant matches one State field and carries its new
 * value. RegisterEffect variants are one-off requests: go back, open registration with a decoded
 * payload, or show a message.
 */
package prescription.register

import com.valdevio.dallalia.feature.prescription.navigation.model.PrescriptionRegisterPayload

sealed interface PrescriptionRegisterContract {
    data class State(
        val isFlash: Boolean = false,
        val isStartCamera: Boolean = false,
        val descriptionDialog: Dialog = Dialog(),
    ) {
        /**
         * Defaults to hidden with an empty description. Closing the dialog restores these same
         * values.
         */
        data class Dialog(
            val visible: Boolean = false,
            val description: String = "",
        )
    }
    sealed interface UpdateAction : PrescriptionRegisterContract {
        data class UpdateFlashActive(val isActive: Boolean) : UpdateAction
        data class UpdateStartCamera(val isStartCamera: Boolean) : UpdateAction
        data class UpdateDescriptionDialog(
            val visible: Boolean,
            val description: String,
        ) : UpdateAction
    }

    sealed interface RegisterEffect : PrescriptionRegisterContract {
        data object GoToBack : RegisterEffect
        data class GoToRegisterPrescription(
            val prescriptionEntity: PrescriptionRegisterPayload,
        ) : RegisterEffect
        /**
         * The message is nullable because it is taken directly from a decode error's message.
         */
        data class ShowMessageDialog(val message: String?): RegisterEffect
    }
}
