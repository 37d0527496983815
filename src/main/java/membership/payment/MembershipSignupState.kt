/*
 * Holds the membership signup screen's state as an immutable data class: the chosen plan type, the
 * coupon, the list of payment methods, the transaction amounts, whether the terms are agreed, and
 * which section to point the user back to. selectedPaymentMethod reads the list, and
 * toSignUpRequest combines the type, the coupon and that method into a sign-up request, so a
 * method must be selected before the request is built.
 */
package membership.payment

import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.type.MembershipType

data class MembershipSignupState(
    val type: MembershipType = MembershipType.NOTHING,
    val coupon: Coupon? = null,
    val paymentMethods: List<ListItem<MembershipPaymentMethodEntity.Response>>? = null,
    val transaction: Transaction? = null,
    val agreeUsageTerm: Boolean = false,
    val invalidateSection: InvalidateSection = InvalidateSection.SelectPlan
) {

    /**
     * Throws if paymentMethods is null or holds no Selected item; callers need a selected method
     * first.
     */
    val selectedPaymentMethod: MembershipPaymentMethodEntity.Response
        get() = paymentMethods!!.first { it is ListItem.Selected }.data

    /**
     * The coupon code is sent only when a coupon exists and its use flag is true. A selected
     * method with a null id is sent with an empty string as paymentMethodId.
     */
    fun toSignUpRequest(): MembershipEntity.Request.SignUp {
        return MembershipEntity.Request.SignUp(
            type = type,
            couponCode = if (coupon == null) null else if (coupon.use) coupon.code else null,
            paymentMethodId = selectedPaymentMethod.id ?: ""
        )
    }

    data class Coupon(
        val code: String = "",
        val title: String = "",
        val use: Boolean = false,
        val isInputVisible: Boolean = false,
        val errorMessage: String? = null
    )

    data class Transaction(
        val amount: Double,
        val nextTransactionStartDate: String?,
        val nextTransactionEndDate: String?,
        val nextTransactionAmount: Double?
    )

    /**
     * SignupReducer reads this value on Empty events to choose what to do. The first three
     * sections show a prompt snackbar, and Confirmed returns Back or Cancel.
     */
    sealed class InvalidateSection {
        object SelectPlan : InvalidateSection()
        object SelectPaymentMethod : InvalidateSection()
        object Confirmed : InvalidateSection()
        object AgreeTerms : InvalidateSection()
    }
}
