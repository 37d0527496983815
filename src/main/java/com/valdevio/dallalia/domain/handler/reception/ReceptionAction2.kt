/*
 * Defines the closed set of reception actions in two branches: StateChange values carry data for
 * updating state (initial hospital data, page, button states, progress), and SideEffect values
 * request one-off effects such as navigation, logging, dialogs, loading and opening a
 * questionnaire. Because each level is sealed, an exhaustive `when` over it must handle every
 * subclass, so adding one breaks such matches until they cover it.
 */
package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser

sealed class ReceptionAction2 {
    sealed class StateChange: ReceptionAction2() {
        /**
         * inflowPath is the only nullable field; the lists are plain Lists, so duplicates or empty
         * lists pass through unchanged.
         */
        data class InitialData(
            val hospitalId: String,
            val hospitalTitle: String,
            val serviceTypes: List<String>,
            val inflowPath: String?,
            val isReceipt: Boolean,
            val supportedSSN: Boolean,
            val visitedUsers: List<String>
        ): StateChange()

        data class UpdatePage(val page: ReceptionAction.ReceptionPage): StateChange()
        data class UpdateNextButtonState(val nextButtonState: ReceptionContainerState.ContainerButtonState): StateChange()
        data class UpdatePrevButtonState(val prevButtonState: ReceptionContainerState.ContainerButtonState): StateChange()
        /**
         * Neither this count nor CalculateProgress's progress is range-checked here, so zero or
         * negative values pass through as given.
         */
        data class UpdateProgressDialogCount(val count: Int): StateChange()

        data class UpdatePageState(val pageState: ReceptionState): StateChange()

        data class CalculateProgress(
            val progress: Int,
        ): StateChange()
    }

    sealed class SideEffect: ReceptionAction2() {
        /**
         * NoOp, Back, Exit and Finish carry no data and are singletons, so they compare by
         * identity.
         */
        object NoOp: SideEffect()
        data class MoveToPage(val page: ReceptionAction.ReceptionPage): SideEffect()
        object Back: SideEffect()
        object Exit: SideEffect()

        object Finish: SideEffect()

        data class SendLog(val log: ReceptionEvent): SideEffect()

        data class ShowAlertDialog(val message: String): SideEffect()

        data class ShowLoading(val isLoading: Boolean): SideEffect()

        /**
         * Sent only when the user and every family member already have a saved SSN.
         */
        object AllSsnRegistered: SideEffect()

        /**
         * availability is the only nullable field, so a questionnaire can be requested without an
         * availability response.
         */
        data class OpenQuestionnaire(
            val availability: QuestionnaireEntity.AvailableResponse?,
            val medicalType: HospitalMedicalTypeEntity,
            val hospitalId: String,
            val hospitalName: String,
            val departmentCode: String,
            val departmentName: String,
            val userId: String,
            val isFamily: Boolean,
        ): SideEffect()

        /**
         * Routing wraps a DialogRequest, so dialog requests travel as SideEffects like the other
         * effects.
         */
        data class Routing(val route: DialogRequest): SideEffect()

        sealed class DialogRequest {
            data class UserSSN(val userList: List<WrappingUser>) : DialogRequest()
            data class InfantExamination(
                val familyMemberId: String,
                val reservationId: String,
                val reservationDate: String
            ) : DialogRequest()
            data class Questionnaire(val queryString: String) : DialogRequest()
            /**
             * Declared as a data object, ReceptionGuide gets a toString of its name, unlike the
             * plain objects NoDialog and CloseDialog.
             */
            data object ReceptionGuide : DialogRequest()
            data class FamilyTypeDialog(val userList: List<WrappingUser>): DialogRequest()
            object NoDialog: DialogRequest()
            object CloseDialog: DialogRequest()
        }
    }
}
