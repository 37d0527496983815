/*
 * BaseReceptionItem is an abstract base that turns one reception or reservation record into the
 * text, colored spans and visibility flags a screen needs, while subclasses supply the raw values
 * through its abstract properties. Data flows from those properties through derived getters such
 * as autoCancelState, reservationDate and convertedDate into builders such as stateText,
 * inProgressDateAndDescription and stateAndCancelMessage. Nothing is cached, so every getter and
 * function recomputes from the current property values on each call and parses date strings with
 * Joda DateTime again. Several visibility functions build on each other, for example
 * detailButtonVisibility relies on isFinished, questionnaireContainerVisibility and
 * isExaminationEnabled.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.enumeration.PaymentStateType
import com.valdevio.dallalia.presentation.enumeration.ReceiptTrafficType
import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptAutoCancel
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTraffic
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity
import com.valdevio.dallalia.shared.model.reception.RecordHospitalEntity
import app.shared.datetime.toAmPmHourMinute
import app.shared.datetime.toDateTimeWeekdayAmPm
import app.shared.datetime.toDateWeekday
import app.shared.datetime.toHourMinute
import app.shared.datetime.toYyMmDd
import app.global.AppGlobals
import java.text.DecimalFormat
import kotlin.math.abs
import org.joda.time.DateTime
import org.joda.time.Days
import app.ui.applyColorFromIndex
import app.ui.applyColorRange
import app.ui.makeBold

/**
 * Subclasses must supply every abstract property; all other members here are derived from them and
 * hold no state of their own.
 */
abstract class BaseReceptionItem {

    /**
     * These are the three outcomes autoCancelState can produce; every case shares the same default
     * autoCancelText, which stateAndCancelMessage appends and colors.
     */
    sealed class AutoCancelState(val autoCancelText: String = "자동취소") {
        object NotUseAutoCancel : AutoCancelState()
        /**
         * Carries the hospital-level delayTime; stateAndCancelMessage divides it by 60 to print
         * minutes, so it is read there as seconds.
         */
        data class OverSixTreatWaiting(val delayTime: Int) : AutoCancelState()
        object UnderSixTreatWaiting : AutoCancelState()
    }

    /**
     * These datetime strings are parsed with Joda DateTime in the getters below, and each getter
     * decides on its own whether null or empty means missing.
     */
    abstract val cancelDatetime: String?
    abstract val completeDatetime: String?
    abstract val retractDatetime: String?
    abstract val denyDatetime: String?
    abstract val confirmReservationDatetime: String?
    abstract val id: String
    /**
     * state and type drive almost every branch below; the when expressions over type have no else
     * branch, so a new HospitalMedicalType constant stops them from compiling until each one is
     * updated.
     */
    abstract val state: MyMedicalState
    abstract val type: HospitalMedicalType
    abstract val unitTitle: String
    abstract val unitKey: String?
    abstract val subject: String?
    abstract val hospitalPatientNotice: Notice?
    abstract val hospital: RecordHospitalEntity.Response?
    abstract val denyReason: String?
    abstract val autoCancel: ReceiptAutoCancel?
    abstract val tempReservationDatetime: String?
    abstract val visitType: LorraLorType
    abstract val isAutoCancel: Boolean
    abstract val cancelTriggerTime: String?
    abstract val isAgreedPaper: Boolean
    /**
     * stateText shows a waiting number only when this value is greater than 1.
     */
    abstract val displayTreatWaiting: Int
    abstract val treatWaiting: Int

    // 날짜 + 이름 + 성별
    abstract val createdAt: String
    abstract val updatedAt: String?
    abstract val userName: String
    abstract val userProfileImage: String?
    abstract val newPatient: Boolean
    abstract val userId: String
    abstract val familyMemberId: String?
    abstract val phone: String?
    abstract val gender: String?
    abstract val birthDate: String?
    abstract val parentName: String?
    abstract val familyType: String?

    // 증상
    abstract val symptomText: String
    abstract val examination: List<String>

    abstract val platform: String?

    abstract val receptionRequestTraffic: ReceiptTraffic?

    abstract val messageState: String?

    abstract val nationalInfo: Int

    /**
     * Supplies chargeAmount, payment state and the papers list that the amount text and the
     * document visibility checks read.
     */
    abstract val payment: ReceptionPaymentInfo?

    abstract val isReceipt: Boolean
    abstract val isReservation: Boolean
    abstract val isNMEReservation: Boolean?
    abstract val NMETargetId: String?
    abstract val examinationInfantState: String?
    abstract val questionnaireState: String?
    abstract val nationalExamAvailability: Boolean?
    abstract val useTelemedicine: Boolean
    abstract val isReviewWritable: Boolean?

    abstract val questionnaireAnswerId: String?
    abstract val questionnaireId: String?

    abstract val hospitalUsePaper: Boolean
    abstract val userUsePaper: Boolean
    abstract val usePayment: Boolean

    /**
     * The per-record autoCancel is checked first. With no per-record value but a hospital setting,
     * use == true gives OverSixTreatWaiting with the hospital delay, and false or null gives
     * NotUseAutoCancel. Otherwise a per-record value plus a trigger time gives
     * UnderSixTreatWaiting. Example: autoCancel null, hospital use true, delayTime 600 gives
     * OverSixTreatWaiting(600).
     */
    val autoCancelState: AutoCancelState
        get() {
            val response = autoCancel
            val hospitalData = hospitalAutoCancel
            val triggerTime = cancelTriggerTime

            return if (response == null && hospitalData != null) {
                if (hospitalData.use == true) {
                    AutoCancelState.OverSixTreatWaiting(hospitalData.delayTime)
                } else {
                    AutoCancelState.NotUseAutoCancel
                }
            } else {
                if (response != null && triggerTime != null) {
                    AutoCancelState.UnderSixTreatWaiting
                } else {
                    AutoCancelState.NotUseAutoCancel
                }
            }
        }
    /**
     * Receipt request and confirm states give an empty string. Closed and completed states give
     * the update time. All other states depend on type: receipt types stay empty, and other types
     * show convertedDate, with a hope prefix on exam reservations that lack a confirmed date.
     */
    val inProgressDateAndDescription: String
        get() {
            var result = ""
            when (state) {
                MyMedicalState.RECEIPT_REQUEST, MyMedicalState.RECEIPT_CONFIRM -> {}
                MyMedicalState.RECEIPT_REJECT,
                MyMedicalState.RECEIPT_RETRACT,
                MyMedicalState.RECEIPT_CANCEL,
                MyMedicalState.RESERVATION_REJECT,
                MyMedicalState.RESERVATION_RETRACT,
                MyMedicalState.RESERVATION_CANCEL,
                MyMedicalState.COMPLETE -> {
                    // Joda treats a null argument as the current instant, so a missing updatedAt
                    // shows the present time.
                    result = DateTime(updatedAt).toDateTimeWeekdayAmPm()
                }
                else -> {
                    when (type) {
                        HospitalMedicalType.RECEIPT,
                        HospitalMedicalType.OFFLINE_RECEIPT -> {

                        }
                        HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                        HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> {
                            // 확정일자가 없을 경우 희망이라는 문구 삽입
                            confirmReservationDatetime.isNullOrEmpty().let {
                                if (it) {
                                    result = "희망 | "
                                }
                            }
                            // Uses += so the text is appended after the optional prefix instead of
                            // replacing it.
                            result += (convertedDate.message)
                        }
                        else -> {
                            result = (convertedDate.message)
                        }
                    }
                }
            }
            return result
        }
    /**
     * Only the values ADD and UPDATE add a suffix; any other value, including null, leaves the
     * base label.
     */
    val infantExaminationText: String
        get() {
            var result = "영유아검진"
            when (examinationInfantState) {
                "ADD" -> {
                    result += " 작성"
                }
                "UPDATE" -> {
                    result += " 수정"
                }
            }
            return result
        }

    /**
     * Gives the same result as isEnableRetryButton for every type, and the exam branch also treats
     * a null flag as false.
     */
    fun getIsRealReception(): Boolean {
        return when (type) {
            HospitalMedicalType.RECEIPT,
            HospitalMedicalType.OFFLINE_RECEIPT -> isReceipt
            HospitalMedicalType.RESERVATION -> isReservation
            HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
            HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> {
                isNMEReservationEnabled()
            }
        }
    }

    val isEnableRetryButton: Boolean
        get() {
            return when (type) {
                HospitalMedicalType.RECEIPT,
                HospitalMedicalType.OFFLINE_RECEIPT -> isReceipt
                HospitalMedicalType.RESERVATION -> isReservation
                HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> isNMEReservation == true
            }
        }

    /**
     * Follows the same ADD and UPDATE rule as infantExaminationText; questionnaireButtonVisibility
     * checks the same two values.
     */
    val questionnaireText: String
        get() {
            var result = "사전문진"
            when (questionnaireState) {
                "ADD" -> {
                    result += " 작성"
                }
                "UPDATE" -> {
                    result += " 수정"
                }
            }
            return result
        }

    /**
     * A null flag counts as disabled.
     */
    private fun isNMEReservationEnabled(): Boolean {
        return isNMEReservation == true
    }

    /**
     * True only for a non-null, non-empty target id; this also drives
     * solriViaQuestionnaireVisibility and so hides the detail button.
     */
    fun isExaminationEnabled() = !NMETargetId.isNullOrEmpty()

    /**
     * Falls back from the confirmed date to the temporary date to createdAt, but only null falls
     * through here, unlike stateText, which also skips empty strings.
     */
    val reservationDate
        get(): DateTime {
            return confirmReservationDatetime?.let { DateTime(it) }
                ?: tempReservationDatetime?.let { DateTime(it) }
                ?: DateTime(createdAt)
        }

    /**
     * Exactly seven states count as finished; every other state, including PAYMENT_WAIT and the
     * pending states, returns false.
     */
    fun isFinished(): Boolean {
        return when (state) {
            MyMedicalState.COMPLETE -> true
            MyMedicalState.RECEIPT_CANCEL -> true
            MyMedicalState.RESERVATION_COMPLETE -> true
            MyMedicalState.RESERVATION_CANCEL -> true
            MyMedicalState.RECEIPT_REJECT -> true
            MyMedicalState.RECEIPT_RETRACT -> true
            MyMedicalState.RESERVATION_RETRACT -> true
            else -> false
        }
    }

    /**
     * Returns false only for a reservation request of the two exam types, whose date is still a
     * wish; every other combination returns true.
     */
    fun isConfirmedDate(): Boolean {
        return if (state == MyMedicalState.RESERVATION_REQUEST) {
            type != HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION &&
                    type != HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION
        } else true
    }

    /**
     * True for the online and offline exam reservation types only.
     */
    fun isSolriVia(): Boolean {
        return type == HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION ||
                type == HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION
    }


    /**
     * Receipts show their creation time and plain reservations show reservationDate with time.
     * Exam reservations without a confirmed date show only the date, because the temporary or
     * creation date has no agreed time yet. The text color is always the same.
     */
    val convertedDate: ReservationState
        get(): ReservationState {
            val convertedDate = when (type) {
                HospitalMedicalType.RECEIPT,
                HospitalMedicalType.OFFLINE_RECEIPT ->
                    DateTime(this.createdAt).toDateTimeWeekdayAmPm()
                HospitalMedicalType.RESERVATION ->
                    DateTime(reservationDate).toDateTimeWeekdayAmPm()
                HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> {
                    when (confirmReservationDatetime.isNullOrEmpty()) {
                        true -> DateTime(reservationDate).toDateWeekday()
                        else -> DateTime(reservationDate).toDateTimeWeekdayAmPm()
                    }
                }
            }
            return ReservationState(convertedDate, Color.parseColor("#2c3744"))
        }

    /**
     * Example: an exam reservation with a non-empty confirmed date gives "예약일", while a null or
     * empty one gives "예약희망일"; other types append the suffix to type.typeName.
     */
    fun typeText(): String {
        val type = when (this.type) {
            HospitalMedicalType.RECEIPT,
            HospitalMedicalType.OFFLINE_RECEIPT -> this.type.typeName
            HospitalMedicalType.RESERVATION -> this.type.typeName
            HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
            HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> when (confirmReservationDatetime?.isNotEmpty()) {
                true -> "예약"
                else -> "예약희망"
            }
        }
        return "${type}일"
    }

    /**
     * The default label survives only when a waiting number of 1 or less is shown for a confirmed
     * receipt, or for a receipt type in RECEIVE or RESERVATION_RECEIPT. Any state not listed
     * yields an empty string.
     */
    fun stateText(): String {
        var result = "진료 차례"

        when (state) {
            MyMedicalState.RECEIPT_REQUEST -> {
                result = "접수 신청 중"
            }

            MyMedicalState.RECEIPT_CONFIRM -> {
                // Example: displayTreatWaiting 3 gives "대기순서 3번"; a value of 1 or less keeps the
                // default label.
                if (displayTreatWaiting > 1) {
                    result = "대기순서 ${displayTreatWaiting}번"
                }
            }

            MyMedicalState.RECEIPT_REJECT,
            MyMedicalState.RECEIPT_RETRACT,
            MyMedicalState.RECEIPT_CANCEL -> {
                result = "접수 취소"
            }

            MyMedicalState.RESERVATION_REQUEST -> {
                result = "예약 신청 중"
            }

            MyMedicalState.RESERVATION_CONFIRM -> {
                // Unlike reservationDate, empty strings are skipped here too, so a blank confirmed
                // date falls back to the temporary date and then to createdAt.
                val reservationConfirmAt =
                    (confirmReservationDatetime ?: "")
                        .ifEmpty {
                            tempReservationDatetime ?: ""
                        }
                        .ifEmpty {
                            createdAt
                        }
                val from = DateTime(reservationConfirmAt)
                val to = DateTime.now()
                // Both ends are cut to midnight, so the value is a whole-day count that ignores
                // the time of day. Example: a reservation three days ahead gives -3, abs gives 3,
                // and the label is "예약 D-3"; 14 or more days in either direction gives "예약 확정".
                val hour = Days.daysBetween(from.withTime(0, 0, 0, 0), to.withTime(0, 0, 0, 0)).days
                val absHour = abs(hour)
                result = when {
                    absHour == 0 -> "예약 D-DAY"
                    absHour >= 14 -> "예약 확정"
                    else -> "예약 D-${abs(hour)}"
                }
            }

            MyMedicalState.RESERVATION_REJECT,
            MyMedicalState.RESERVATION_RETRACT,
            MyMedicalState.RESERVATION_CANCEL -> {
                result = "예약 취소"
            }

            MyMedicalState.RECEIVE,
            MyMedicalState.RESERVATION_RECEIPT -> {
                // These states return straight from the when, so the final return below is not
                // reached.
                return when (type) {
                    HospitalMedicalType.RECEIPT,
                    HospitalMedicalType.OFFLINE_RECEIPT -> {
                        if (displayTreatWaiting > 1) {
                            result = "대기순서 ${displayTreatWaiting}번"
                        }
                        result
                    }
                    HospitalMedicalType.RESERVATION -> {
                        "진료 대기"
                    }
                    HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                    HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> {
                        "검진 대기"
                    }
                }
            }

            MyMedicalState.COMPLETE,
            MyMedicalState.RESERVATION_COMPLETE -> {
                result = when (type) {
                    HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
                    HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> "검진 완료"
                    else -> "진료 완료"
                }
            }

            MyMedicalState.PENDING,
            MyMedicalState.RESERVATION_PENDING -> {
                result = "진료 보류"
            }
            MyMedicalState.PAYMENT_WAIT -> {
                result = "결제 대기 중"
            }
            else -> result = ""
        }

        return result
    }

    /**
     * Example: a six-character name becomes its first four characters plus "...", while a name of
     * five characters or fewer is returned unchanged.
     */
    val shortenUserName
        get(): String {
            val newName =
                if (userName.length > 5) userName.take(4) + "..." else userName
            return newName
        }

    /**
     * Only video and phone visits get a title; contact and any other visit type give an empty
     * string.
     */
    fun visitTypeTitle() = when (visitType) {
        LorraLorType.VIDEO -> {
            "비대면진료(화상)"
        }
        LorraLorType.PHONE -> {
            "비대면진료(전화)"
        }
        else -> ""
    }

    /**
     * A record without a family member id belongs to the account user.
     */
    val isUser get() = familyMemberId.isNullOrEmpty()

    fun waitingCount(): String {
        return "${String.format("%d명", receptionRequestTraffic?.waitingConfirm)}"
    }

    /**
     * Example: chargeAmount 12000 gives "12,000원"; a null payment or amount gives "0원". The
     * grouping separator follows the default locale.
     */
    fun amountText(): String {
        return payment?.chargeAmount?.let {
            DecimalFormat("###,###,###원").format(it.toDouble())
        } ?: "0원"
    }

    /**
     * A null at any step of this chain yields null, which autoCancelState treats as having no
     * hospital setting.
     */
    val hospitalAutoCancel: AutoCancelEntity.Response?
        get() = hospital?.mobileEnvironment?.receipt?.autoCancel


    /**
     * 보험 서류 노출
     *  - papers 에 INSPECTION, NATIONAL_MEDICAL_EXAMINATION 외의 문서가 있을 때
     * **/
    fun insuranceDocumentVisibility(): Boolean {
        // A null payment or papers list gives false, and so does an empty list, because any finds
        // nothing.
        return payment?.papers?.papers?.any { paper ->
            paper.type != "INSPECTION"
                && paper.type != "NATIONAL_MEDICAL_EXAMINATION"
        } ?: false
    }
    /**
     * 소견서 노출
     *  - papers 에 INSPECTION
     * **/
    fun inspectionDocumentVisibility(): Boolean {
        return payment?.papers?.papers?.any { paper ->
            paper.type == "INSPECTION"
        } ?: false
    }
    /**
     * 검진증명서 노출
     *  - papers 에 NATIONAL_MEDICAL_EXAMINATION (isValid 가 false 가 아닌 경우)
     * **/
    fun solriViaDocumentVisibility(): Boolean {
        // A null isValid counts as valid.
        return payment?.papers?.papers?.any { paper ->
            paper.type == "NATIONAL_MEDICAL_EXAMINATION" && (paper.isValid ?: true)
        } ?: false
    }

    /**
     * textColor holds the ARGB int that Color.parseColor returns.
     */
    data class ReservationState(val message: String, val textColor: Int)

    /**
     * Only contact visits qualify. They also need a non-empty trigger time, a per-record
     * autoCancel, and either a confirmed receipt, a reservation receipt, or RECEIVE on the plain
     * reservation type.
     */
    fun autoCancelVisibility(): Boolean {
        val isContact = visitType == LorraLorType.CONTACT
        val result = cancelTriggerTime?.isNotEmpty() == true && autoCancel != null
                && when (state) {
            MyMedicalState.RECEIPT_CONFIRM,
            MyMedicalState.RESERVATION_RECEIPT -> true
            MyMedicalState.RECEIVE -> {
                type == HospitalMedicalType.RESERVATION
            }
            else -> false
        }
        return isContact && result
    }
    fun autoCancelDescVisibility(): Boolean {
        // True only when delayTime is present, which is the same value cancelTimeText needs to
        // return text.
        return autoCancel?.let { it.delayTime != null } ?: false
    }
    fun solriViaQuestionnaireVisibility() = isExaminationEnabled()
    /**
     * Hidden for finished, payment-waiting and PENDING records even when a questionnaire or infant
     * exam button would apply.
     */
    fun questionnaireContainerVisibility() = !isFinished() && state != MyMedicalState.PAYMENT_WAIT &&
            state != MyMedicalState.PENDING && (infantButtonVisibility() || questionnaireButtonVisibility())
    /**
     * Exam reservations also need the reservation flag, while other types only need to be
     * finished.
     */
    fun retryButtonVisibility() = when (type) {
        HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
        HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> isNMEReservationEnabled() && isFinished()
        else -> isFinished()
    }
    fun retryButtonText(): String {
        return when (type) {
            HospitalMedicalType.RECEIPT,
            HospitalMedicalType.OFFLINE_RECEIPT -> "바로접수"
            HospitalMedicalType.RESERVATION -> "시간예약"
            HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
            HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> "검진예약"
        }
    }
    /**
     * Only non-contact visits whose payment failed while the record is in RECEIVE or COMPLETE
     * count as failed.
     */
    val isPaymentFailure: Boolean
        get() {
            if (visitType != LorraLorType.CONTACT
                && (payment?.state == PaymentStateType.FAILURE
                        && (state == MyMedicalState.RECEIVE
                        || state == MyMedicalState.COMPLETE))
            ) {
                return true
            }
            return false
        }
    /**
     * Needs an INFANT entry in examination and a record that is not finished.
     */
    fun infantButtonVisibility() = examination.isNotEmpty() && examination.contains("INFANT") && !isFinished()
    /**
     * Returns null when there is no per-record auto-cancel or no delay. Example: delayTime 5400
     * becomes 90 minutes and prints as "1시간 30분" at the end of the text.
     */
    fun cancelTimeText(): String? {
        val autoCancelDetail = autoCancel ?: return null
        val delayTime = autoCancelDetail.delayTime ?: return null
        val delayTimeInt = delayTime.toInt()
        val typeTitle = autoCancelDetail.type?.title
        val typeMessage = autoCancelDetail.type?.message

        return "$typeTitle 자동취소 정책적용 ($typeMessage 후 ${convertAutoCancelDelayTime(delayTimeInt)})"
    }

    /**
     * denyReason always wins. With traffic present, a GREEN state uses the text found in
     * AppGlobals.cachedJson under the messageState key, and any other state uses the traffic
     * message. A null traffic message also falls back to that cached text.
     */
    fun stateMessage(): String? {
        val defaultValue = AppGlobals.cachedJson?.get(messageState)?.asString
        return denyReason ?: receptionRequestTraffic?.let {
            if (it.state == ReceiptTrafficType.GREEN) {
                defaultValue
            } else it.message
        } ?: defaultValue
    }

    /**
     * Only exam reservations still in the request state get a sub-label; everything else gives an
     * empty string, which subStateVisibility reads as hidden.
     */
    fun subStateText() = when (type) {
        HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION,
        HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION -> {
            if (state == MyMedicalState.RESERVATION_REQUEST)
                "일정 미확정"
            else ""
        }
        else -> ""
    }

    fun subStateVisibility() = subStateText().isNotEmpty()

    /**
     * Only a confirmed receipt gets an auto-cancel sentence, and in those branches the state
     * message is replaced, not appended. start is read before appending so the red span covers
     * just autoCancelText. Example: OverSixTreatWaiting(600) prints 10 minutes; a delay of 0 or
     * less uses the sentence without a minute count.
     */
    fun stateAndCancelMessage(): Spannable {
        val message = stateMessage() ?: ""
        val spanned = SpannableStringBuilder()
        if (state == MyMedicalState.RECEIPT_CONFIRM) {
            val state = this.autoCancelState
            when (state) {
                is BaseReceptionItem.AutoCancelState.NotUseAutoCancel -> {
                    spanned.append(message)
                }
                is BaseReceptionItem.AutoCancelState.OverSixTreatWaiting -> {
                    if (state.delayTime > 0) {
                        val minute = state.delayTime / 60
                        spanned.append("환자 호명 ")
                        spanned.append("${minute}분이 지나면 접수가 ")
                        val start = spanned.length
                        spanned.append(state.autoCancelText)
                        spanned.append("됩니다.")
                        spanned.applyColorRange(start, start + state.autoCancelText.length, Color.parseColor("#F67778"))
                    } else {
                        spanned.append("환자를 호명했을 때 병원에 계시지 않은 경우 접수가 ")
                        val start = spanned.length
                        spanned.append(state.autoCancelText)
                        spanned.append("됩니다.")
                        spanned.applyColorRange(start, start + state.autoCancelText.length, Color.parseColor("#F67778"))
                    }
                }
                is BaseReceptionItem.AutoCancelState.UnderSixTreatWaiting -> {
                    // autoCancelState yields this case only when cancelTriggerTime was non-null,
                    // so the time printed here comes from a real value.
                    val hour = DateTime(cancelTriggerTime).toHourMinute()
                    spanned.append("$hour 이후 병원 방문 시 접수가 ")
                    val start = spanned.length
                    spanned.append(state.autoCancelText)
                    spanned.append("됩니다.")
                    spanned.applyColorRange(start, start + state.autoCancelText.length, Color.parseColor("#F67778"))
                }
            }
        } else {
            spanned.append(message)
        }

        return spanned
    }
    fun stateMessageVisibility(): Boolean {
        return stateMessage().isNullOrEmpty().not()
    }
    /**
     * Shown only while waiting for payment and only for a positive amount; a null payment or
     * amount hides it.
     */
    fun paymentAmountVisibility(): Boolean {
        return state == MyMedicalState.PAYMENT_WAIT && (payment?.chargeAmount?.let {
            it > 0
        } ?: false)
    }
    fun questionnaireButtonVisibility(): Boolean {
        return questionnaireState == "ADD" || questionnaireState == "UPDATE"
    }

    /**
     * The detail button appears only for unfinished records that show neither the questionnaire
     * container nor the exam questionnaire entry.
     */
    fun detailButtonVisibility(): Boolean {
        return !isFinished() && !questionnaireContainerVisibility() && !solriViaQuestionnaireVisibility()
    }
    fun hospitalNotificationVisibility(): Boolean = hospitalPatientNotice != null
    fun hospitalInfoModeVisibility(): Boolean =
        visitType == LorraLorType.PHONE || visitType == LorraLorType.VIDEO
    fun hospitalInfoOfficeVisibility(): Boolean = unitTitle.isNotEmpty()
    /**
     * Matches stateMessage: the count shows exactly when a non-GREEN traffic state makes
     * stateMessage use the traffic message.
     */
    fun countVisibility(): Boolean = receptionRequestTraffic?.let { it.state != ReceiptTrafficType.GREEN } == true
    /**
     * Confirmed exam reservations get no cancel button, although cancelButtonText still returns a
     * label for them.
     */
    fun cancelButtonVisibility(): Boolean = when (state) {
        MyMedicalState.RECEIPT_REQUEST,
        MyMedicalState.RECEIPT_CONFIRM,
        MyMedicalState.RESERVATION_REQUEST -> true
        MyMedicalState.RESERVATION_CONFIRM -> {
            (type != HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION &&
                    type != HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION)
        }
        else -> false
    }
    /**
     * Example: a plain reservation gives type.typeName followed by "취소", while both exam types
     * give the fixed "예약취소".
     */
    fun cancelButtonText(): String = when (state) {
        MyMedicalState.RECEIPT_REQUEST,
        MyMedicalState.RECEIPT_CONFIRM,
        MyMedicalState.RESERVATION_REQUEST,
        MyMedicalState.RESERVATION_CONFIRM -> {
            if (type == HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION ||
                type == HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION
            ) "예약취소"
            else "${type.typeName}취소"
        }
        else -> ""
    }
    fun cancelTimeTypeText(): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        // The color call runs while the builder holds only the time text, and makeBold runs after
        // the type suffix is appended. Without a trigger time, a fixed sentence is used.
        cancelTriggerTime?.let {
            ssb.append(DateTime(it).toAmPmHourMinute())
            ssb.apply {
                applyColorFromIndex(0, Color.parseColor("#FFF67778"))
                append(" ${type.typeName} 자동 취소 예정")
                makeBold(0)
            }
        } ?: run {
            ssb.append("진료차례 미 방문시, 자동 취소 예정")
        }
        return ssb
    }
    /**
     * Joda plusMonths clamps to the last valid day, so an update on January 31 gives a deadline at
     * the end of February.
     */
    val reviewExpiredDate: String
        get() {
            val reviewDate = DateTime.parse(updatedAt).plusMonths(1).let { Date ->
                Date.toYyMmDd()
            }

            return "리뷰는 ${reviewDate}까지 작성할 수 있습니다."
        }

    // 초 단위 지연 시간을 "n분" 또는 "n시간 n분" 문구로 변환
    private fun convertAutoCancelDelayTime(second: Int): String {
        // Integer division drops leftover seconds. Example: 3599 gives "59분", and 7200 gives "2시간
        // 0분".
        val minutes = second / 60
        return if (minutes < 60) {
            val m = minutes
            "${m}분"
        } else {
            val h = minutes / 60
            val m = minutes % 60
            "${h}시간 ${m}분"
        }
    }

    /**
     * Returns two caution lines: one pair for receipt types and another shared by every
     * reservation type.
     */
    fun cautionText(): Pair<String, String> {
        return when (type) {
            HospitalMedicalType.RECEIPT,
            HospitalMedicalType.OFFLINE_RECEIPT -> {
                Pair(
                    "대기자 수는 병원 사정에 의해 변경될 수 있습니다.",
                    "진료차례가 지난 경우 접수가 취소될 수 있습니다."
                )
            }
            else -> {
                Pair(
                    "병원 진료 마감 시, 다음 진료 시간에 예약이 확정됩니다.",
                    "예약 변경을 원하시는 경우, 취소 후 다시 예약해주세요."
                )
            }
        }
    }

    /**
     * Receipts compare their creation date. Reservations need a confirmed date, and without one
     * the result is false. Year, month and day are compared in the default time zone that Joda's
     * constructor converts both values into.
     */
    fun isReceptionDay(): Boolean {
        val now = DateTime.now()

        val target = when (type) {
            HospitalMedicalType.RECEIPT,
            HospitalMedicalType.OFFLINE_RECEIPT -> DateTime(createdAt)
            else -> confirmReservationDatetime?.let {
                DateTime(it)
            }
        } ?: return false

        return now.year == target.year &&
                now.monthOfYear == target.monthOfYear &&
                now.dayOfMonth == target.dayOfMonth
    }



}
