/*
 * Defines the closed set of effects that EventToEffectMapper returns. Effects with no data are
 * singleton objects, while effects that carry data are data classes with value equality. The
 * nested sealed groups Lifecycle, Titled and PaymentResult let a consumer handle a whole family
 * with one is-check, or match its members exhaustively.
 */
package app.membership2

import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import membership.refund.MembershipUnsubscribeState

sealed class MembershipEffect
{
	object Finish : MembershipEffect()
	object Pause : MembershipEffect()
	object Refresh : MembershipEffect()
	object Restart : MembershipEffect()
	object Reset : MembershipEffect()
	object Unknown : MembershipEffect()
	object Dismissed : MembershipEffect()
	object Back : MembershipEffect()
	object Done : MembershipEffect()
	object Hide : MembershipEffect()
	object Complete : MembershipEffect()
	object Start : MembershipEffect()
	object Finalize : MembershipEffect()

	object Loading : MembershipEffect()
	sealed class Lifecycle : MembershipEffect()
	{
		object Inactive : Lifecycle()
		object Active : Lifecycle()
	}

	data class PaymentRetryError(val message : String) : MembershipEffect()
	data class NaviToCouponHistory(val userId: String) : MembershipEffect()
	data class ShowErrorPopup(val message : String) : MembershipEffect()
	data class ShowSnackBar(val message : String) : MembershipEffect()
	data class ShowCardChangeFailedPopup(val code : String, val message : String) : MembershipEffect()
	data class ShowNotFoundMembershipPopup(val reason: String) : MembershipEffect()
	data class NaviToUnSubscribe(val payload : MembershipUnsubscribeState) : MembershipEffect()

	// title is open in the base and overridden by both subclasses, so code holding any Titled can
	// read title without knowing whether it is a Success or a Failure.
	sealed class Titled(open val title : String) : MembershipEffect()
	{
		data class Success(override val title : String, val message : String) : Titled(title)
		data class Failure(override val title : String, val reason : String) : Titled(title)
	}

	sealed class PaymentResult : MembershipEffect()
	{
		data class Update(val paymentMethodId : String) : PaymentResult()

		data class Failure(val message : String) : PaymentResult()
		data class NaviToPaymentWeb(val url : String) : PaymentResult()
		/**
		 * Equality of this result depends on how MembershipEntity.Response implements equals.
		 */
		data class Success(val data : MembershipEntity.Response) : PaymentResult()
	}
}
