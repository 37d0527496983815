/*
 * Turns each PurchaseState event, together with the current signup state, into one
 * MembershipEffect for the screen to perform. It only reads the state and returns an effect;
 * nothing is changed. Events that carry a UiState pick their effect by Success or Error. Any event
 * or UiState case that is not matched falls back to Refresh.
 */
package membership.payment

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import membership.payment.MembershipSignupState.InvalidateSection
import membership.payment.PurchaseState.*
import membership.payment.MembershipEffect.*
import membership.payment.MembershipEffect.SimpleMessageBase.*

class SignupReducer {

    fun reduce(state: MembershipSignupState, event: PurchaseState): MembershipEffect = when (event) {
        is OnErrorResult -> SimpleMessage(event.code, "결제수단을 변경하지 못했어요.", event.message)
        Loading -> Dismiss
        Hidden -> Complete
        Completed -> Close
        // Empty picks its effect from invalidateSection. For the three prompt sections, that
        // section is passed with the message so the screen can scroll to it.
        Empty -> when (state.invalidateSection) {
            is InvalidateSection.SelectPlan -> ShowSnackBarAndScrollToInvalidateSection("이용권을 선택해주세요.", state.invalidateSection)
            InvalidateSection.SelectPaymentMethod -> ShowSnackBarAndScrollToInvalidateSection("정기결제 수단을 선택해주세요.", state.invalidateSection)
            InvalidateSection.AgreeTerms -> ShowSnackBarAndScrollToInvalidateSection("멤버십 이용약관을 동의해주세요.", state.invalidateSection)
            InvalidateSection.Confirmed -> {
                // Reaching Confirmed requires a Selected payment method, or the !! throws. A
                // selected method with an id gives Back, and one with a null id gives Cancel.
                val selected = state.paymentMethods?.firstOrNull { it is ListItem.Selected }?.data
                if (selected!!.id != null) Back else Cancel
            }
        }
        is CouponResult.Success -> {
            // When showSnackBar is false, a successful coupon only triggers a Refresh.
            if (event.showSnackBar) ShowSnackBar("쿠폰 번호 등록이 완료되었습니다.") else Refresh
        }
        is OnResultMembershipPreview -> {
            // Only an Error result shows a snackbar; Loading and Success both just refresh.
            when (event.result) {
                is UiState.Error -> ShowErrorSnackBar(event.result.error)
                else -> Refresh
            }
        }
        is OnResultPreparePaymentMethod -> when (event.result) {
            is UiState.Success -> GoToPaymentMethodUrl(event.result.data)
            is UiState.Error -> ShowErrorSnackBar(event.result.error)
            else -> Refresh
        }
        is OnResultMembershipSubscribe -> when (event.result) {
            is UiState.Success -> ShowFinishSubscribePopup(
                type = when (event.result.data.type) {
                    // Plan types other than MONTHLY and YEARLY become an empty label in the popup.
                    MembershipType.MONTHLY -> "월결제"
                    MembershipType.YEARLY -> "연결제"
                    else -> ""
                },
                method = when (event.result.data.paymentMethod?.paymentMethodType) {
                    // Payment method types other than these three, and a null paymentMethod, also
                    // give an empty label.
                    MembershipPaymentMethodType.TOSS_PAYMENTS -> "토스페이먼츠"
                    MembershipPaymentMethodType.TOSS_PAY -> "토스페이"
                    MembershipPaymentMethodType.KAKAO_PAY -> "카카오페이"
                    else -> ""
                },
                couponTitle = event.couponTitle
            )
            is UiState.Error -> WithThrowable(
                title = "새싹 멤버십을\n구독하지 못했어요.",
                throwable = event.result.error
            )
            else -> Refresh
        }
        else -> Refresh
    }
}
