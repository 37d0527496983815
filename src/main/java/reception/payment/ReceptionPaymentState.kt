/*
 * Holds the payment list and the direct-payment flag, derives the selected item and checks that a
 * payment choice exists.
 */
package reception.payment

import com.valdevio.dallalia.shared.enumeration.payment.PayMethodType
import reception4.ValidationResult

data class ReceptionPaymentState(
	val paymentList: List<PaymentItem>,
	val isDirectPayment: Boolean = false
) {
	companion object {
		val EMPTY = ReceptionPaymentState(
			paymentList = listOf(),
		)
	}

	/**
	 * If several items are flagged, the first one in list order wins.
	 */
	val selectedPayment: PaymentItem?
		get() = paymentList.firstOrNull { it.isSelected }

	/**
	 * Invalid only when no item is selected and direct payment is off, so choosing direct payment
	 * passes even with an empty list.
	 */
	fun validate(): ValidationResult =
		if (selectedPayment == null && !isDirectPayment) {
			ValidationResult.Invalid("결제수단을 선택해 주세요.")
		} else {
			ValidationResult.Valid
		}

	val isValid get() = validate() is ValidationResult.Valid

	data class PaymentItem(
		val id: String,
		val imageUrl: String,
		val name: String,
		val paymentNumber: String,
		val nickname: String,
		val billingKey: String?,
		val payMethodType: PayMethodType?,
		val isSelected: Boolean
	)
}
