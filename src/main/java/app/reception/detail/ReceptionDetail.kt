/*
 * Models the state of one reception detail view as a single immutable value. Detail gathers the
 * hospital, patient, status, timeline, cancel, guide, payment and dialog-visibility fields. Nested
 * sealed types limit the choices for guide text, reception type, profile image and payment method,
 * so `when` expressions over them can be exhaustive. EMPTY supplies a blank starting value that
 * callers can replace or adjust with copy. Text fields arrive already formatted for display, and
 * some are Spannable values that carry styling.
 */
package app.reception.detail

import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes
import com.valdevio.dallalia.shared.enumeration.reception.MyMedicalStateEntity

sealed class ReceptionDetail {

    /**
     * Dialog flags sit beside the content fields, so a single copy(...) can change what is shown
     * and which dialog is open in one new value.
     */
    data class Detail(
        val receptionId: String,
        val hospitalId: String,
        val familyMemberId: String,
        val hospitalTitle: String,
        val hospitalTel: String,
        val medicalState: MyMedicalStateEntity,
        val userProfileImage: UserProfileImage,
        val userName: String,
        val parentName: String?,
        val isOwner: Boolean,
        val receptionType: ReceptionType,
        val isAlert: Boolean,
        val isCanceled: Boolean,
        val isFinished: Boolean,
        val stateText: String,
        val stateMessage: String?,
        val stateDateTimeText: String,
        val receptionDetailGuide: ReceptionDetailGuide,
        val isVisibleOrderingChanged: Boolean,
        val cancelTriggerTimeText: String,
        val isGreenReceptionTraffic: Boolean,
        val processWaitingCountText: Spannable,
        val infantExaminationButtonTitle: String?,
        val questionnaireButtonTitle: String?,
        val isExistSolriViaQuestionnaire: Boolean,
        val isExistDocument: Boolean,
        val isExistInspectionResult: Boolean,
        val isExistSolriViaResult: Boolean,
        val cancelButtonState: CancelState,
        val timelines: List<Timeline>,
        val questionnaireAnswerId: String?,
        val questionnaireId: String?,
        val subject: String?,
        val unitKey: String?,
        val reservationDateText: String,
        val inspectionPaperId: String?,
        val solriViaPaperId: String?,
        val isDecrypted: Boolean?,
        val nmeTargetId: String?,
        val receptionDateTitleText: String,
        val receptionDateText: String,
        val officeName: String,
        val symptomText: String?,
        val symptomDetailsText: String?,
        @DrawableRes
        val stateBadgeResId: Int,
        val cancelDescriptionState: SpannableText,
        val savingTime: String,
        val isSavingTimeVisible: Boolean,
        val receptionCautionState: ShowableText,
        val cancelCautionState: ShowableText,
        val paymentMethod: PaymentMethod,
        val isVisibleOrderingChangedDialog: Boolean,
        val isVisibleProgressDialog: Boolean,
        val isVisibleCancelDialog: Boolean,
        val isVisiblePreWaitingsDialog: Boolean,
        val waitingCounts: Int,
        val waitingGroupCounts: Int
    ): ReceptionDetail() {
        companion object {
            /**
             * Arguments are positional, so their order must follow the constructor exactly.
             * Adding, removing or reordering a field means editing this list at the same spot.
             * Swapping two neighbouring String or Boolean values would still compile. Here every
             * flag is false, both counts and stateBadgeResId are 0, medicalState is COMPLETE and
             * receptionType is a Receipt with its default label.
             */
            val EMPTY = Detail(
                "", "", "", "", "",
                MyMedicalStateEntity.COMPLETE,
                UserProfileImage.Default,
                "", null, false,
                ReceptionType.Receipt(),
                false,
                false,
                false,
                "", null, "",
                ReceptionDetailGuide.None,
                false, "", false,
                SpannableStringBuilder(), null, null, false, false, false, false,
                CancelState(CancelState.ButtonType.CANCEL, "", ""), listOf(),
                null, null, null, null, "", null, null, null, null,
                "", "", "", "", null, 0,
                SpannableText(SpannableStringBuilder(), false), "", false,
                ShowableText("", false), ShowableText("", false),
                PaymentMethod.None,
                false, false, false, false, 0, 0
            )
        }

        data class Timeline(
            val stateText: String,
            val dateText: String
        )

        // The defaults describe a CANCEL button with empty text and description, the same values
        // EMPTY passes explicitly.
        data class CancelState(
            val buttonType: ButtonType = ButtonType.CANCEL,
            val buttonText: String = "",
            val description: String = ""
        ) {
            /**
             * Three kinds of button, so a `when` over buttonType must handle CANCEL, CALL_DIAL and
             * NONE.
             */
            enum class ButtonType {
                CANCEL,
                CALL_DIAL,
                NONE
            }
        }

        // None carries no text, while each other case brings its own fields. AutoCancel's
        // cancelTriggerTimeText falls back to an empty string when it is not given.
        sealed interface ReceptionDetailGuide {
            data object None: ReceptionDetailGuide
            data class AutoCancel(
                val message: String,
                val description: String,
                val cancelTriggerTimeText: String = "",
                val isHospitalPolicy: Boolean
            ): ReceptionDetailGuide
            data class ReservationDate(
                val dateTimeText: String,
                val isDesired: Boolean
            ): ReceptionDetailGuide
            data class SimpleDescription(
                val description: String
            ): ReceptionDetailGuide
        }

        // Reservation and NationalMedicalExamination both default to the label 예약, so code must
        // tell them apart by class rather than by name. Data-class equality already does this,
        // because instances of different classes are never equal. Each subclass also passes its
        // name up as typeName.
        sealed class ReceptionType(private val typeName: String) {
            abstract val name: String

            data class Receipt(override val name: String = "접수"): ReceptionType(name)
            data class Reservation(override val name: String = "예약"): ReceptionType(name)
            data class NationalMedicalExamination(override val name: String = "예약"): ReceptionType(name)
        }

        // Default carries no data, Male and Female add a senior flag, and ImageUrl holds a URL
        // string.
        sealed interface UserProfileImage {
            data object Default: UserProfileImage
            data class Male(val isSenior: Boolean): UserProfileImage
            data class Female(val isSenior: Boolean): UserProfileImage
            data class ImageUrl(val url: String): UserProfileImage
        }

        // Toss and DDocdoc have identical fields but stay separate classes, so a `when` can handle
        // each one on its own. None and Direct carry no payment details.
        sealed interface PaymentMethod {
            data object None: PaymentMethod
            data object Direct: PaymentMethod
            data class Toss(
                val paymentMethodImageUrl: String,
                val paymentMethodAdditional: String,
                val paymentAmount: String,
                val paymentDate: String,
                val cancelDate: String,
                val installment: String,
                val isVisibleCancelDescription: Boolean
            ): PaymentMethod
            data class DDocdoc(
                val paymentMethodImageUrl: String,
                val paymentMethodAdditional: String,
                val paymentAmount: String,
                val paymentDate: String,
                val cancelDate: String,
                val installment: String,
                val isVisibleCancelDescription: Boolean
            ): PaymentMethod
        }
    }
}
