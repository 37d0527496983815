/*
 * Holds one reception record, overriding BaseReceptionItem's properties and adding a social
 * security number, waiting figures and a schedule, and is Serializable. Its methods turn the
 * stored state into display values: a won-formatted charge amount, colored SpannableStringBuilder
 * labels, a grey weekday date, and visibility flags. The payment field drives most of these.
 * amountValue feeds makeBottomAmountInfo, and both payment outputs produce content only when state
 * is COMPLETE and a payment exists.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import android.graphics.Color
import android.text.SpannableStringBuilder
import app.shared.datetime.toDateWeekday
import app.ui.applyColorFromIndex
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.enumeration.PaymentStateType
import com.valdevio.dallalia.presentation.enumeration.PaymentType
import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptAutoCancel
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTraffic
import com.valdevio.dallalia.shared.model.receipt.ReceiptSchedule
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.RecordHospitalEntity
import java.io.Serializable
import java.text.DecimalFormat
import org.joda.time.DateTime

/**
 * nationalExamAvailability and isNMEReservation are nullable but default to false, so callers may
 * omit them. firstTreatWaitings, avgWaitTime and schedule have no defaults and must be passed,
 * even when null.
 */
data class ReceptionItem(
    override val id: String,
    override val userId: String,
    override val familyMemberId: String?,
    override val userName: String,
    override val phone: String?,
    override val userProfileImage: String?,
    override val birthDate: String?,
    override val gender: String?,
    override val nationalInfo: Int,
    override val familyType: String?,
    override val platform: String?,
    override val parentName: String?,
    override val type: HospitalMedicalType,
    override val state: MyMedicalState,
    override val messageState: String?,
    override val denyReason: String?,
    override val visitType: LorraLorType,
    override val treatWaiting: Int,
    override val displayTreatWaiting: Int,
    override val unitKey: String?,
    override val unitTitle: String,
    override val newPatient: Boolean,
    override val symptomText: String,
    override val examination: List<String>,
    override val createdAt: String,
    override val updatedAt: String?,
    override val isAutoCancel: Boolean,
    override val cancelTriggerTime: String?,
    override val autoCancel: ReceiptAutoCancel?,
    override val hospital: RecordHospitalEntity.Response,
    override val hospitalPatientNotice: Notice?,
    override val isReceipt: Boolean,
    override val isReservation: Boolean,
    override val isAgreedPaper: Boolean,
    override val userUsePaper: Boolean,
    override val hospitalUsePaper: Boolean,
    override val usePayment: Boolean,
    override val useTelemedicine: Boolean,
    override val tempReservationDatetime: String?,
    override val confirmReservationDatetime: String?,
    override val completeDatetime: String?,
    override val retractDatetime: String?,
    override val denyDatetime: String?,
    override val cancelDatetime: String?,
    override val payment: ReceptionPaymentInfo?,
    override val receptionRequestTraffic: ReceiptTraffic?,
    override val questionnaireAnswerId: String?,
    override val questionnaireId: String?,
    override val questionnaireState: String?,
    override val examinationInfantState: String?,

    override val subject: String?,
    override val nationalExamAvailability: Boolean? = false,
    override val isNMEReservation: Boolean? = false,
    override val NMETargetId: String?,
    override val isReviewWritable: Boolean?,

    val ssn: String = "",
    val firstTreatWaitings: Int?,
    val avgWaitTime: Int?,
    val schedule: ReceiptSchedule?
) : BaseReceptionItem(), Serializable {

    // A missing payment and a missing chargeAmount both give the zero-won text. Any other amount
    // is grouped by thousands, so 15000 becomes "15,000원".
    private fun amountValue(): String {
        return if ((payment?.chargeAmount) == null) {
            "0원"
        } else {
            val formatter = DecimalFormat("###,###,###원")
            // The non-null assertions depend on the null check in the if condition just above.
            formatter.format(payment!!.chargeAmount!!.toDouble())
        }
    }

    // Prefers the complete datetime, then the cancel datetime, and falls back to updatedAt when both are empty
    fun getConvertedUpdatedAt(): ReservationState {
        // When completeDatetime is non-empty it wins. Otherwise the ifEmpty branch yields
        // cancelDatetime, which is non-empty here because the both-empty case already fell back to
        // updatedAt.
        val updatedAt = if (completeDatetime.isNullOrEmpty() && cancelDatetime.isNullOrEmpty()) this.updatedAt else (completeDatetime ?: "").ifEmpty { cancelDatetime }
        // Joda parses the text as an ISO-8601 value, and text it cannot parse makes this
        // constructor throw.
        val dateText = DateTime(updatedAt)
        // The same grey color is used whichever timestamp was chosen.
        return ReservationState(dateText.toDateWeekday(), Color.parseColor("#b8b8b8"))
    }

    fun getStateForDescription(): SpannableStringBuilder {
        val descriptionBuilder = SpannableStringBuilder()
        // Only completed receptions paid through DDOCDOC or TOSS get a label. Every other
        // combination returns the empty builder.
        if (state == MyMedicalState.COMPLETE && payment != null && (payment.type == PaymentType.DDOCDOC || payment.type == PaymentType.TOSS)) {
            // Only the COMPLETE and CANCEL payment states add a bracketed tag. Other states leave
            // the builder empty.
            when (payment.state) {
                PaymentStateType.COMPLETE -> descriptionBuilder.append("[자동결제 완료]").apply {
                    // The whole appended tag gets the dark grey color.
                    applyColorFromIndex(0, Color.parseColor("#5F6972"))
                }
                // A cancelled automatic payment gets its tag in red.
                PaymentStateType.CANCEL -> descriptionBuilder.append("[자동결제 취소]").apply {
                    applyColorFromIndex(0, Color.parseColor("#F75E5F"))
                }
                else -> {
                    // 빈값처리
                }
            }
        }

        return descriptionBuilder
    }

    // This is true only while one of the two national exam reservation types is still in
    // RESERVATION_REQUEST. For example, an offline national exam reservation that is already
    // COMPLETE gives false.
    val isNationalMedicalExmnReservation: Boolean
        get() = when (type) {
            HospitalMedicalType.NATIONAL_MEDICAL_EXMN_RESERVATION, HospitalMedicalType.OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION ->
                when (state) {
                    MyMedicalState.RESERVATION_REQUEST -> true
                    else -> false
                }
            else -> false
        }

    /**
     * Charge amount colored by payment state; only returned for completed receptions whose payment was not changed to onsite.
     */
    fun makeBottomAmountInfo(): SpannableStringBuilder? {
        val makeBottomAmountInfoBuilder = SpannableStringBuilder()
        // The amount text is built and colored before the eligibility check on the last line. A
        // null payment still yields the zero-won text, which is later discarded.
        makeBottomAmountInfoBuilder.append(amountValue())
        val chk = payment?.state
        // The color follows the payment state. COMPLETE is dark, CANCEL is red, and any other
        // state, including a null payment, is grey.
        when (chk) {
            PaymentStateType.COMPLETE -> {
                makeBottomAmountInfoBuilder.apply {
                    applyColorFromIndex(0, Color.parseColor("#2C3744"))
                }
            }
            PaymentStateType.CANCEL -> {
                makeBottomAmountInfoBuilder.apply {
                    applyColorFromIndex(0, Color.parseColor("#F75E5F"))
                }
            }
            else -> {
                makeBottomAmountInfoBuilder.apply {
                    applyColorFromIndex(0, Color.parseColor("#959BA1"))
                }
            }
        }

        // This returns null when the reception is not COMPLETE, when it has no payment, or when
        // the payment was changed to onsite.
        return if (state == MyMedicalState.COMPLETE && payment != null && !payment.changedToOnsite) makeBottomAmountInfoBuilder else null
    }

    fun isPrescriptionVisible(): Boolean {
        // Prescriptions never show for CONTACT visits. Otherwise they need an agreed paper and
        // isFinished() to return true.
        return visitType != LorraLorType.CONTACT && isAgreedPaper && isFinished()
    }
}
