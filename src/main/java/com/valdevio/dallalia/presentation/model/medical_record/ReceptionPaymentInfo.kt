/*
 * Holds one reception's payment record and derives the text and visibility flags that a payment
 * screen reads from it. Almost every derived value branches on the payment type, the state, or
 * both. Card text comes from the approval for TOSS, from the stored card for DDOCDOC, and from the
 * transfer account for TRANSFER. Dates are resolved from the timestamp that matches the current
 * state.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import app.shared.datetime.toDateTimeWeekdayAmPm
import org.joda.time.DateTime

import com.valdevio.dallalia.presentation.enumeration.PaymentStateType
import com.valdevio.dallalia.presentation.enumeration.PaymentType
import com.valdevio.dallalia.presentation.model.payment.PaymentCardInfo
import com.valdevio.dallalia.shared.enumeration.payment.PayMethodType
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentApprovalEntity

import java.io.Serializable

data class ReceptionPaymentInfo(
    val paymentId: String?,
    val type: PaymentType?,
    val cardId: String?,
    val installmentPlan: Int?,
    val chargeAmount: Double?,
    val state: PaymentStateType?,
    val papers: PapersInfo?,
    val card: PaymentCardInfo?,
    val approval: ReceptionPaymentApprovalEntity.Response?,
    val timestamps: ReceptionPaymentTimestamp?,
    val changedToOnsite: Boolean,
    val transferAccount: String?,
    val billingKey: String?,

    val payMethod: PayMethodType?
) : Serializable {
    /**
     * A cancelled payment shows its complete timestamp, not its cancel timestamp. Every other
     * state goes through getPaymentDate, which yields null when timestamps are absent.
     */
    val dateText: String?
        get() = if (isCancelState()) getPaymentCompleteDateStateCancel() else getPaymentDate()

    fun isCancelState(): Boolean = (state == PaymentStateType.CANCEL)

    fun isVisibilityDdocdocPayment(): Boolean {
        // True for DDOCDOC, or for TOSS paid by CARD, and only in COMPLETE or CANCEL. For example,
        // TOSS with a non-card method in COMPLETE gives false.
        return ((type == PaymentType.DDOCDOC) || ((type == PaymentType.TOSS) && (payMethod == PayMethodType.CARD))) && ((state == PaymentStateType.COMPLETE) || isCancelState())
    }

    /**
     * Shown only for TRANSFER while the payment is neither complete nor cancelled, such as a
     * TRANSFER in REQUEST.
     */
    fun isVisibilityCopyButton(): Boolean = ((type == PaymentType.TRANSFER) && !isFinishedPayment)

    private fun getPaymentCompleteDateStateCancel(): String {
        // A null or empty complete timestamp yields "" rather than being parsed.
        val date = if (timestamps?.complete.isNullOrEmpty()) null else DateTime(timestamps?.complete)

        return date?.toDateTimeWeekdayAmPm() ?: ""
    }

    /**
     * Null parts are skipped, but empty strings are still appended, so an empty number gives "()".
     * For example, company "A", number "1234" and alias "B" give "A(1234) / B".
     */
    private fun convertCardInfo(cardCompany: String?, cardNumber: String?, cardNickName: String?): String {
        return StringBuilder().apply {
            cardCompany?.let {
                append(it)
            }
            cardNumber?.let {
                append("($it)")
            }
            cardNickName?.let {
                append(" / $it")
            }
        }.toString()
    }

    /**
     * Always true for DDOCDOC, because convertCardInfo returns a string even when the card is
     * null. For TOSS it needs an approval, and for TRANSFER a non-null account.
     */
    fun isVisibilityCardInfo(): Boolean = (getPaymentCardInfo() != null)

    fun getPaymentCardInfo(): String? {
        return when (type) {
            PaymentType.TOSS -> {
                // The explicit return exits the function directly, while the DDOCDOC branch
                // supplies its value as the result of the when.
                return approval?.let { approvalInfo ->
                    convertApprovalInfo(approvalInfo.payMethodName, approvalInfo.cardNum4Print, payMethod?.title, approvalInfo.nickName)
                }
            }
            PaymentType.DDOCDOC -> {
                convertCardInfo(card?.cardCompanyName, card?.cardNumber, card?.alias)
            }
            PaymentType.TRANSFER -> return transferAccount
            else -> return null
        }
    }

    val isFinishedPayment: Boolean get() = (state == PaymentStateType.COMPLETE) || isCancelState()

    /**
     * Requires an approval and a non-ONSITE type, with the state COMPLETE, CANCEL or REQUEST.
     */
    val isVisibilityPayment: Boolean get() = (approval != null) && (type != PaymentType.ONSITE) && (isFinishedPayment || (state == PaymentStateType.REQUEST))

    /**
     * Null or empty parts are skipped, and " / " precedes the method type and the nickname. For
     * example, "X", "1234", "T" and null give "X(1234) / T".
     */
    private fun convertApprovalInfo(
      payMethodName: String?,
    pCardNumber: String?,
    payMethodType: String?,
    cardNickName: String?,
  ): String {
        return StringBuilder().apply {
            if (!payMethodName.isNullOrEmpty()) {
                append(payMethodName)
            }
            if (!pCardNumber.isNullOrEmpty()) {
                append("($pCardNumber)")
            }
            if (!payMethodType.isNullOrEmpty()) {
                append(" / $payMethodType")
            }
            if (!cardNickName.isNullOrEmpty()) {
                append(" / $cardNickName")
            }
        }.toString()
    }

    /**
     * The icon is taken from the stored card for DDOCDOC and from the approval for TOSS.
     */
    val cardImage: String?
        get() {
            return when (type) {
                PaymentType.DDOCDOC -> card?.cardCompanyIcon
                PaymentType.TOSS -> approval?.imageUrl
                else -> null
            }
        }

    val paymentTitle: String
        get() = if (isCancelState()) "취소금액" else "결제금액"

    /**
     * A null or 0 plan shows the lump-sum label, while 3 shows "3개월".
     */
    val monthTitle: String
        get() = if ((installmentPlan == null) || (installmentPlan == 0)) {
            "일시불"
        } else {
            "${installmentPlan}개월"
        }

    /**
     * Without an approval, the ONSITE title is shown whatever the stored type is.
     */
    val paymentType: String?
        get() = if (approval != null) {
            type?.title
        } else {
            PaymentType.ONSITE.title
        }

    fun hasPrescription(): Boolean = (papers?.patientPaper != null)

    fun hasReceipt(): Boolean = (papers?.feePaper != null)

    /**
     * True when either paper exists, that is, a prescription or a receipt.
     */
    fun hasAfterReception(): Boolean = (hasPrescription() || hasReceipt())

    fun getPaymentDate(): String? {
        val timestamps = this.timestamps ?: return null

        // Each state reads its own timestamp, so a missing field for the current state leaves the
        // date null.
        val date = when (state) {
            PaymentStateType.REQUEST -> timestamps.request
            PaymentStateType.REJECT -> timestamps.reject
            PaymentStateType.CONFIRM -> timestamps.confirm
            PaymentStateType.FAILURE -> timestamps.failure
            PaymentStateType.COMPLETE -> timestamps.complete
            PaymentStateType.CANCEL_REQUEST -> timestamps.cancelRequest
            PaymentStateType.CANCEL_REJECT -> timestamps.cancelReject
            PaymentStateType.CANCEL_CONFIRM -> timestamps.cancelConfirm
            PaymentStateType.CANCEL_FAILURE -> timestamps.cancelFailure
            PaymentStateType.CANCEL -> timestamps.cancel
            else -> null
        }

        // States not listed above pass a null date to DateTime.
        return DateTime(date).toDateTimeWeekdayAmPm()
    }
}
