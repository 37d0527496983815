/*
 * Lists the clicks and inputs a prescription screen reports: argument-free clicks are singleton
 * objects, and inputs are data classes that carry their values.
 */
package app.prescription

sealed class PrescriptionEvent {

    object OnClickBack : PrescriptionEvent()

    object OnClickRetry : PrescriptionEvent()

    object OnClickClose : PrescriptionEvent()

    object OnClickConfirm : PrescriptionEvent()

    data class InputFaxNumber(val faxNumber: String) : PrescriptionEvent()

    data class OnResultPassword(val password: String, val isAgree: Boolean) : PrescriptionEvent()

    /**
     * paperList has elements of unknown type, so they must be checked or cast before use where
     * List<PaperEntity> is required, as in BeforeArrival.
     */
    data class OnViewCreated(val receptionId: String, val paperList: List<*>) : PrescriptionEvent()

    data class OnClickShowPrescriptionQR(val isShownSnackBar: Boolean) : PrescriptionEvent()
}
