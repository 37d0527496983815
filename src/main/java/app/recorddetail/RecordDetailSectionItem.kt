/*
 * Renders the payment section of the record detail list from one fixed PaymentMethod. PaymentInfo
 * and TossPayment pass the same seven fields, from image URL through the cancel-description flag,
 * each to its own content function. Any other payment method falls back to
 * directPaymentMethodContent, which takes no data.
 */
package app.recorddetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.reception.detail.ReceptionDetail

/**
 * Payment method section of the record detail list.
 */
internal class RecordDetailSectionItem(
    private val paymentMethod: ReceptionDetail.Detail.PaymentMethod
) {
    @Composable
    internal
    fun Content(item: LazyItemScope) {
        // Binding the property to a local value lets each branch read the subtype's fields
        // directly after its type check.
        when (val paymentMethod = paymentMethod) {
            is ReceptionDetail.Detail.PaymentMethod.PaymentInfo -> autoPaymentMethodContent(
                paymentMethod.paymentMethodImageUrl,
                paymentMethod.paymentMethodAdditional,
                paymentMethod.paymentAmount,
                paymentMethod.paymentDate,
                paymentMethod.cancelDate,
                paymentMethod.installment,
                paymentMethod.isVisibleCancelDescription
            )

            is ReceptionDetail.Detail.PaymentMethod.TossPayment -> tossPaymentMethodContent(
                paymentMethod.paymentMethodImageUrl,
                paymentMethod.paymentMethodAdditional,
                paymentMethod.paymentAmount,
                paymentMethod.paymentDate,
                paymentMethod.cancelDate,
                paymentMethod.installment,
                paymentMethod.isVisibleCancelDescription
            )

            else -> directPaymentMethodContent()
        }
    }
}
