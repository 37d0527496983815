/*
 * Names each thing the vaccination list can ask for, from screen events such as loading and
 * resuming to taps on a child, a record, or the reserve and info buttons. Cases with nothing to
 * carry are data objects; the others carry what the handler needs, such as the record to open or
 * the child picked.
 */
package app.vaccination.ui

import app.vaccination.ui.VaccinationInquiryContract.State.CurrentVaccinationUiData
import app.vaccination.ui.VaccinationInquiryContract.State.VaccinationUiData

/**
 * What the vaccination list screen asks of VaccinationListViewModel.handleAction, one case per
 * user action or screen event.
 */
sealed interface VaccinationInquiryAction {
    data object BackPressed : VaccinationInquiryAction
    data object LoadScreen : VaccinationInquiryAction
    data object Resume : VaccinationInquiryAction
    data class ScrollToCurrent(val target: CurrentVaccinationUiData) : VaccinationInquiryAction
    data object UpdateStatus : VaccinationInquiryAction
    data class ShowChildList(val selectedChildName: String) : VaccinationInquiryAction
    data object DismissMessage : VaccinationInquiryAction
    data object ConfirmChildSelection : VaccinationInquiryAction
    data class ChildSelected(val childName: String, val gender: String, val birthDate: String) : VaccinationInquiryAction
    data object DismissChildList : VaccinationInquiryAction
    data object ReserveClick : VaccinationInquiryAction
    data object VaccinationInfoClick : VaccinationInquiryAction
    data class OpenDetail(val item: VaccinationUiData) : VaccinationInquiryAction
}
