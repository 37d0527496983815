/*
 * Turns MembershipNavigation requests into Intents for membership activities and into new dialog
 * fragment instances. The Context given to the constructor is used for every Intent, while the
 * fragment builders need no context. Each method hands its arguments straight to the target's
 * factory.
 */
package membership

import android.content.Context
import android.content.Intent

import androidx.fragment.app.DialogFragment

import app.hilt.fragment.CouponNoticeDialogFragment
import app.hilt.fragment.UnsubscribeCautionDialogFragment

import com.valdevio.dallalia.feature.membership.MembershipCouponHistoryActivity
import com.valdevio.dallalia.feature.membership.MembershipUnsubscribeDisableActivity
import com.valdevio.dallalia.feature.membership.signup.MembershipSignUpActivity
import com.valdevio.dallalia.feature.membership.unsubscribe.finished.MembershipUnsubscribeFinishedActivity
import com.valdevio.dallalia.feature.membership.unsubscribe.info.MembershipUnsubscribeInfoActivity
import com.valdevio.dallalia.feature.membership.unsubscribe.reason.MembershipUnsubscribeReasonActivity

class MembershipIntentFactory(
	private val context: Context,
) : MembershipNavigation {
	/**
	 * The name is passed unchanged to UnsubscribeCautionDialogFragment.newInstance.
	 */
	override fun createFragmentByName(name: String): DialogFragment {
		return UnsubscribeCautionDialogFragment.newInstance(name)
	}

	override fun couponDetailFragment(period: String, code: String): DialogFragment {
		return CouponNoticeDialogFragment.newInstance(period, code)
	}

	override fun unsubscribeFinishedIntent(isPartnerOverFailedCount: Boolean, name: String): Intent {
		return MembershipUnsubscribeFinishedActivity.newIntent(context, isPartnerOverFailedCount, name)
	}

	/**
	 * This is a plain explicit Intent with no extras; couponHistoryIntent below is built the same
	 * way.
	 */
	override fun unsubscribeDisableIntent(): Intent {
		return Intent(context, MembershipUnsubscribeDisableActivity::class.java)
	}

	override fun unsubscribeReasonIntent(): Intent {
		return MembershipUnsubscribeReasonActivity.createIntent(context)
	}

	override fun unsubscribeInfoIntent(payLoad: MembershipUnsubscribePayLoad): Intent {
		return MembershipUnsubscribeInfoActivity.newIntent(context, payLoad)
	}

	override fun couponHistoryIntent(): Intent {
		return Intent(context, MembershipCouponHistoryActivity::class.java)
	}

	/**
	 * A null payload is passed on as is to MembershipSignUpActivity.newIntent.
	 */
	override fun signUpIntent(payload: AvailableCouponPayLoad?): Intent {
		return MembershipSignUpActivity.newIntent(context, payload)
	}
}
