package app.vaccination.detail

/**
 * The screen's new content, read from the payload by [ActionHandler] on OnViewCreated; the view
 * model copies all six fields into [VaccinationContract.State].
 */
data class MutateHandler(
    val title: String,
    val vaccinationName: String,
    val round: String,
    val completeDate: String,
    val hospitalName: String,
    val vaccineName: String,
) : VaccinationContract
