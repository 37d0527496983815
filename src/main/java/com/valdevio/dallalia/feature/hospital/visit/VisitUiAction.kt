/*
 * Models the taps the visited-hospital screen can report. Some carry no data, others a hospital id
 * and title, and one the membership type returned by the waiting status dialog.
 */
package com.valdevio.dallalia.feature.hospital.visit

import com.valdevio.dallalia.shared.enumeration.membership.MembershipUserType

sealed class VisitUiAction {
    object ClickRefresh : VisitUiAction()
    data class ClickHospitalItem(val hospitalId: String, val hospitalTitle: String) : VisitUiAction()
    data class ClickShowWaitingStatus(
        val hospitalId: String,
    ) : VisitUiAction()
    object ClickBack : VisitUiAction()
    object ClickCloseDialog : VisitUiAction()
    object ClickRetry : VisitUiAction()
    data class ReturnFromTreatmentsWaitingStatusDialog(val membershipUserType: MembershipUserType) : VisitUiAction()
}
