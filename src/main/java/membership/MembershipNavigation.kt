package membership

import android.content.Intent
import androidx.fragment.app.DialogFragment

/**
 * The membership screens outside the sign-up flow (MembershipIntentFactory builds them): the
 * unsubscribe caution and coupon notice dialogs, the unsubscribe screens, the coupon history and
 * the sign-up screen with an optional coupon.
 */
interface MembershipNavigation {
    fun createFragmentByName(name: String): DialogFragment

    fun couponDetailFragment(period: String, code: String): DialogFragment

    fun unsubscribeFinishedIntent(isPartnerOverFailedCount: Boolean, name: String): Intent

    fun unsubscribeDisableIntent(): Intent

    fun unsubscribeReasonIntent(): Intent

    fun unsubscribeInfoIntent(payLoad: MembershipUnsubscribePayLoad): Intent

    fun couponHistoryIntent(): Intent

    fun signUpIntent(payload: AvailableCouponPayLoad?): Intent
}
