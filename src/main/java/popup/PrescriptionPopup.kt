/*
 * Shows a prescription in a cancelable single-button dialog as soon as the popup is constructed.
 */
package popup

import android.content.Context
import app.dialog2.showTitleDescriptionSingleButtonDialog
import com.valdevio.dallalia.presentation.model.prescription.Prescription

/** Shows a read prescription: its hospital and publish number, then each medicine with its doses. */
class PrescriptionPopup(context: Context, prescription: Prescription) {
    init {
        // Null medicines count as none; each line gives name, dose, daily count and duration, so
        // dose 1, 3 a day, 5 days gives "A 1 x 3 / 5일".
        val medicines = prescription.medicines.orEmpty().joinToString("\n") {
            "${it.name} ${it.dosePerOnce} x ${it.countPerDay} / ${it.duration}일"
        }
        // With no medicines the description falls back to the patient name; the button's handler
        // is empty.
        showTitleDescriptionSingleButtonDialog(
            context = context,
            title = "${prescription.hospitalName} ${prescription.publishNumber}",
            description = medicines.ifEmpty { prescription.patientName },
            submitButtonText = "확인",
            cancelable = true,
            onClickSubmitButton = {},
        )
    }
}
