/*
 * Defines the one-off effects a prescription screen can emit: going back or home, the outcome of
 * fetching or sending a prescription wrapped in UiState, and user input passed on, such as a fax
 * number or a password with its agreement flag.
 */
package app.prescription

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.contactless.PrescriptionEntity
import com.valdevio.dallalia.shared.model.document.PaperEntity

sealed class PrescriptionEffect {

    object NavigateBack : PrescriptionEffect()

    object NavigateHome : PrescriptionEffect()

    data class RequestGetPrescription(val result: UiState<PrescriptionEntity.Response>) : PrescriptionEffect()

    data class RequestSendPrescription(val result: UiState<PrescriptionEntity.SendRequestedResponse>) : PrescriptionEffect()

    data class OnClickShowPrescriptionQR(val isShownSnackBar: Boolean) : PrescriptionEffect()

    data class OnClickShowPatientPrescription(val userDi: String) : PrescriptionEffect()

    /**
     * Subclasses must supply receptionId and paperList. BeforeArrival declares the same two fields
     * but extends PrescriptionEffect directly, so it is not an ArrivalInfo and will not match a
     * check against this type.
     */
    abstract class ArrivalInfo : PrescriptionEffect() {
        abstract val receptionId: String
        abstract val paperList: List<PaperEntity>
    }

    data class BeforeArrival(
        val receptionId: String,
        val paperList: List<PaperEntity>
    ) : PrescriptionEffect()

    data class InputFaxNumber(val faxNumber: String) : PrescriptionEffect()

    data class OnResultPassword(val password: String, val isAgree: Boolean) : PrescriptionEffect()
}
