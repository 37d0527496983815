/*
 * Holds one immutable snapshot of a reception flow: hospital and medical-type text, flags for
 * loading and dialogs, a progress value, and nested states for user, information, calendar,
 * payment, agreement and a penalty dialog. Each nested state defaults to its own EMPTY, so callers
 * need to pass only the plain fields. Two computed flags parse medicalType by enum name on every
 * read. Every field is a val, so any change means copy or a new instance.
 */
package reception4

import app.reception.ReceptionInformationState
import app.reception.user.ReceptionUserState
import app.reservation.calendar.ReceptionCalendarState
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState as AgreementState
import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import kotlin.reflect.KClass
import reception.payment.ReceptionPaymentState

data class ReceptionState(
    val hospitalId: String,
    val hospitalTitle: String,
    val medicalType: String,
    val serviceTypes: List<String>,
    val entryPoint: String,
    val supportSSN: Boolean,
    val visitedUsers: List<String>,
    val isSenior: Boolean,
    val isLoading: Boolean,
    val isVisibleCloseConfirmDialog: Boolean,
    val currentState: KClass<*>,
    val penaltyDialogState: PenaltyDialogState = PenaltyDialogState.EMPTY,
    val userState: ReceptionUserState = ReceptionUserState.EMPTY,
    val informationState: ReceptionInformationState = ReceptionInformationState.EMPTY,
    val calendarState: ReceptionCalendarState = ReceptionCalendarState.EMPTY,
    val paymentState: ReceptionPaymentState = ReceptionPaymentState.EMPTY,
    val agreementState: AgreementState = AgreementState.EMPTY,
    val userDocumentSetting: Boolean = false,
    val progress: Float
) {
    /**
     * penaltyType stays null and penaltyCount 0 unless given, but every text field has no default
     * and must be passed.
     */
    data class PenaltyDialogState(
        val penaltyType: PenaltyType? = null,
        val isVisible: Boolean,
        val title: String,
        val description: String,
        val penaltyCount: Int = 0,
        val penaltyCountText: String,
        val penaltyReason: String,
        val limitDate: String,
        val isLimitPenaltyCount: Boolean = false
    ) {
        companion object {
            /**
             * Serves as the default penaltyDialogState: hidden, with all text blank.
             */
            val EMPTY = PenaltyDialogState(
                isVisible = false,
                title = "",
                description = "",
                penaltyCountText = "",
                penaltyReason = "",
                limitDate = ""
            )
        }
    }

    val isNationalExamReservation: Boolean
        get() {
            // A blank medicalType gives false; any other value must match a
            // HospitalMedicalTypeEntity name exactly, or valueOf throws IllegalArgumentException.
            return if (medicalType.isBlank()) false
            else {
                listOf(
                    HospitalMedicalTypeEntity.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION,
                    HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION
                ).contains(
                    HospitalMedicalTypeEntity.valueOf(medicalType)
                )
            }
        }
    val isReceiptType: Boolean
        get() {
            // A blank medical type is treated as a plain receipt
            val medicalTypeEntity =
                HospitalMedicalTypeEntity.valueOf(
                    if (medicalType.isBlank()) HospitalMedicalTypeEntity.RECEIPT.name else medicalType
                )
            // So EMPTY, whose medicalType is blank, reports true here but false for
            // isNationalExamReservation; a non-blank unknown name still makes valueOf throw.
            return listOf(
                HospitalMedicalTypeEntity.RECEIPT,
                HospitalMedicalTypeEntity.OFFLINE_RECEIPT
            ).contains(medicalTypeEntity)
        }

    companion object {
        /**
         * Positional arguments fill fields in declaration order, so currentState starts at
         * ReceptionUserState::class; progress is 0 and the remaining sub-states keep their EMPTY
         * defaults.
         */
        val EMPTY = ReceptionState(
            "",
            "",
            "",
            emptyList(),
            "",
            false,
            emptyList(),
            false,
            false,
            false,
            ReceptionUserState::class,
            PenaltyDialogState.EMPTY,
            progress = 0f
        )
    }
}
