/*
 * Immutable model of one payment method option, combining its type, image, texts, optional
 * promotion and selection flag; equality and copy() come from the data class.
 */
package app.membership.payment

import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType

data class PaymentMethodItem(
    val id: String?,
    val paymentMethodType: MembershipPaymentMethodType,
    val imageUrl: String,
    val promotion: MembershipPaymentMethodEntity.Response.Promotion?,
    val title: String,
    val sideDescription: String?,
    val underDescription: String?,
    val isSelected: Boolean,
)
