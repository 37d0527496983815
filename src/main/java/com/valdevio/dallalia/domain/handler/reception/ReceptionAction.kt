/*
 * Defines the closed set of inputs a reception flow handler receives: lifecycle signals, page
 * navigation, page state updates, SSN checks and a questionnaire lookup. Pages report their state
 * by wrapping a ReceptionState in OnChangedPageState. Because the class is sealed, a `when`
 * expression over it must cover every subtype, so adding one means handling it in each such match.
 */
package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity

sealed class ReceptionAction {

    /**
     * Carries the hospital context the flow starts with; inflowPath is the only nullable field, so
     * handlers must cope with it being absent.
     */
    data class OnViewCreated(
        val hospitalId: String,
        val hospitalTitle: String,
        val serviceTypes: List<String>,
        val inflowPath: String?,
        val isReceipt: Boolean,
        val supportedSSN: Boolean,
        val visitedUsers: List<String>,
    ) : ReceptionAction()

    data class OnPageChanged(val page: ReceptionPage) : ReceptionAction()

    data class OnChangedPageState(val state: ReceptionState) : ReceptionAction()

    data object OnCompletedInputSsn : ReceptionAction()

    object OnStarted : ReceptionAction()

    object OnStopped : ReceptionAction()

    /**
     * Asks whether the hospital has a questionnaire for this patient; age is in years.
     */
    data class CheckQuestionnaire(
        val medicalType: HospitalMedicalTypeEntity,
        val hospitalId: String,
        val hospitalName: String,
        val isReception: Boolean,
        val departmentCode: String,
        val departmentName: String,
        val isFamily: Boolean,
        val userId: String,
        val birthDate: String,
        val age: Int,
        val gender: String,
    ) : ReceptionAction()

    data object CheckSavedSsn : ReceptionAction()

    /**
     * Each button passes its currentPage up as page, so both properties hold the same value and a
     * handler can read page without first checking the direction.
     */
    sealed class PageButtonAction(val page: ReceptionPage) : ReceptionAction() {
        data class NextButton(val currentPage: ReceptionPage) : PageButtonAction(currentPage)

        data class PrevButton(val currentPage: ReceptionPage) : PageButtonAction(currentPage)
    }

    /**
     * The declared order fixes each page's ordinal and the order of entries(), so reordering
     * changes both.
     */
    enum class ReceptionPage {
        USER,
        RECEIPT,
        CALENDAR,
        PAYMENT,
        APPROVAL,
    }
}
