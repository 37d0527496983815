/*
 * Converts membership responses from the shared model into a MembershipManageState by copying over
 * the caller's existing state. The two public functions differ only in response type, and each
 * forwards to the private overload chosen by that type. Both overloads fill the same fields:
 * membership information and the payment card (through the extension helpers at the bottom),
 * partner family data, convenience timings, payment state, coupon and discount flag. The wrapper
 * overload also handles responses that have no membership, falling back to senior or support-user
 * defaults, and otherwise throws.
 */
package app.membership2

import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import com.valdevio.dallalia.shared.model.membership.MembershipWrapperEntity
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.type.MembershipType

fun mapMembership(state: MembershipManageState, response: MembershipEntity.Response): MembershipManageState {
    return responseToModel(state, response)
}

fun mapMembershipWrapper(state: MembershipManageState, response: MembershipWrapperEntity.Response): MembershipManageState {
    return responseToModel(state, response)
}

private fun responseToModel(state: MembershipManageState, response: MembershipEntity.Response): MembershipManageState {
    val information = response.toMembershipInfo()
    val card = response.paymentMethod.toPaymentMethodInfo()
    // A missing partner leaves the image and name blank and isMaster false, while the other family
    // fields keep their values from the incoming state.
    val family = state.family.copy(
        imageUrl = response.partner?.profileImage ?: "",
        name = response.partner?.name ?: "",
        isMaster = response.partner?.isRepresentative ?: false
    )

    // Only a positive receipt saving time is used as the threshold; otherwise it falls back to 0.
    val convenience = MembershipManageState.Convenience(
        averageTime = if ((response.reception?.receiptSavingTime ?: 0.0) > 0) response.reception?.receiptSavingTime ?: 0.0 else 0.0,
        savingTime = response.receptionSavingTime
    )

    // The next transaction's status wins, and the current one is used only when there is no next
    // transaction. The chosen string is looked up by name in PaymentState.
    val paymentState = MembershipManageState.PaymentState.valueOf(value =  response.nextTransaction?.status ?: response.currentTransaction.status)

    return state.copy(
        information = information,
        card = card,
        family = family,
        convenience = convenience,
        payments = paymentState,
        coupon = MembershipManageState.Coupon(response.currentTransaction.usedCoupon),
        isDiscountApply = response.nextTransaction?.let {
            // This is true only when a next transaction exists and the first participated event
            // has a non-empty eventType. For example, with no next transaction it is false even if
            // the current transaction has events.
            response.currentTransaction.participatedEvents.firstOrNull()?.eventType?.isNotEmpty() ?: false
        } ?: false
    )
}

private fun responseToModel(state: MembershipManageState, response: MembershipWrapperEntity.Response): MembershipManageState {
    val membership = response.membership
    return when {
        membership != null -> {
            // isEditable is taken from the wrapper, which replaces the value that toMembershipInfo
            // read from the inner membership.
            val currentState = membership.toMembershipInfo().copy(isEditable = response.isEditable)
            state.copy(
                information = currentState,
                card = membership.paymentMethod.toPaymentMethodInfo(),
                family = state.family.copy(
                    imageUrl = response.partner?.profileImage ?: "",
                    name = response.partner?.name ?: "",
                    isMaster = response.partner?.isRepresentative ?: false
                ),
                convenience = MembershipManageState.Convenience(
                    averageTime = if ((response.reception?.receiptSavingTime ?: 0.0) > 0) response.reception?.receiptSavingTime ?: 0.0 else 0.0,
                    savingTime = response.receptionSavingTime
                ),
                payments = MembershipManageState.PaymentState.valueOf(value =  membership.nextTransaction?.status ?: membership.currentTransaction.status),
                coupon = MembershipManageState.Coupon(membership.currentTransaction.couponPolicyId.isNullOrEmpty().not()),
                isDiscountApply = membership.nextTransaction?.let {
                    // This has the same outcome as the plain overload. A null or empty eventType,
                    // or no events at all, gives false.
                    membership.currentTransaction.participatedEvents.firstOrNull()?.eventType.isNullOrEmpty().not()
                } ?: false
            )
        }
        // The branches are checked in order, so a response that has a membership is never treated
        // as senior or support.
        response.isSenior -> {
            MembershipManageState.default().copy(
                isSenior = true
            )
        }
        // This starts from the default state, so only partner data and the support flag carry
        // over.
        response.isSupportUser -> {
            MembershipManageState.default().copy(
                family = state.family.copy(
                    imageUrl = response.partner?.profileImage ?: "",
                    name = response.partner?.name ?: "",
                    isMaster = response.partner?.isRepresentative ?: false
                ),
                isSupportUser = true
            )
        }
        else -> {
            throw IllegalStateException("멤버십 정보를 찾을 수 없습니다.")

        }
    }
}

/**
 * changeType is true only when a next transaction exists and its type differs from the current
 * one. isUnsubscribed is true exactly when there is no next transaction.
 */
private fun MembershipEntity.Response.toMembershipInfo() = MembershipManageState.Information(
    userId = userId,
    type = MembershipType.valueOf(type.name),
    changeType = (nextTransaction != null) && nextTransaction?.type != currentTransaction.type,
    startDate = startDate,
    endDate = endDate,
    paymentDate = nextTransaction?.paymentDate ?: currentTransaction.paymentDate,
    amount = (nextTransaction ?: currentTransaction).amount.toInt(),
    name = currentTransaction.name,
    isEditable = isEditable,
    isUnsubscribed = nextTransaction == null,
    hasPaymentHistory = hasPaymentHistory,
    isDiscountApply = currentTransaction.participatedEvents.firstOrNull()?.eventType?.isEmpty()?.not() ?: false
)

private fun isTossPayments(value: String) = value == "TOSS_PAYMENTS"

/**
 * A null payment method yields empty strings and the UNDER layout, because the card type then
 * compares as an empty string.
 */
private fun MembershipPaymentMethodEntity.Response?.toPaymentMethodInfo() = MembershipManageState.Card(
    id = this?.id ?: "",
    name = if (this == null) "" else if (isTossPayments(this?.paymentMethodType?.name ?: "")) {
        "${this?.getTitle()}\n${this?.getSubTitle()}"
    } else "${this?.getTitle()}\n${this?.getSubTitle()}",
    number = this?.card?.cardNum ?: "",
    imageUrl = this?.imageUrl ?: "",
    type = this?.paymentMethodType?.name ?: "",
    uiType = if (isTossPayments(this?.paymentMethodType?.name ?: "")) MembershipManageState.Card.UiType.SIDE else MembershipManageState.Card.UiType.UNDER
)
