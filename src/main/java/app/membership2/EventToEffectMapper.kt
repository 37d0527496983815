/*
 * Turns each membership event into the one effect the screen should carry out. It is a pure
 * function with no stored state, so one instance can be reused and called in any order. Events
 * that carry data pass their fields straight into the matching effect; events with no data map to
 * object effects.
 */
package app.membership2

class EventToEffectMapper
{
	// Object events are matched by equality, and events with data by is-checks, which smart-cast
	// event so its fields can be read. Any event without a branch falls to else and yields
	// Unknown, so a newly added event still compiles but maps to Unknown until it gets a branch.
	fun map(event : MembershipEvent) : MembershipEffect
	= when(event)
	{
		MembershipEvent.Exit.Closed -> MembershipEffect.Loading
		is MembershipEvent.Exit.NaviToInformation -> MembershipEffect.NaviToUnSubscribe(event.payload)
		is MembershipEvent.Exit.Error -> MembershipEffect.ShowSnackBar(event.message)
		MembershipEvent.Exit.Dismissed -> MembershipEffect.Dismissed
		MembershipEvent.Refresh -> MembershipEffect.Refresh
		MembershipEvent.Close -> MembershipEffect.Back
		MembershipEvent.Reset -> MembershipEffect.Done
		MembershipEvent.Done -> MembershipEffect.Pause
		MembershipEvent.Cancel -> MembershipEffect.Hide
		MembershipEvent.Activation.ActivationFailed -> MembershipEffect.Lifecycle.Active
		MembershipEvent.Activation.ActivationSucceeded -> MembershipEffect.Lifecycle.Inactive
		is MembershipEvent.Result2.Success -> MembershipEffect.PaymentResult.Success(event.data)
		is MembershipEvent.Result2.Failure -> MembershipEffect.PaymentResult.Failure(event.message)
		is MembershipEvent.Notice2.Success -> MembershipEffect.Titled.Success(event.title, event.message)
		is MembershipEvent.Notice2.Failure -> MembershipEffect.Titled.Failure(event.title, event.reason)
		is MembershipEvent.Exit.NotFoundMembership -> MembershipEffect.ShowNotFoundMembershipPopup(event.reason)
		is MembershipEvent.FetchError -> MembershipEffect.ShowErrorPopup(event.message)
		is MembershipEvent.Result2.CardResult.Success -> MembershipEffect.PaymentResult.NaviToPaymentWeb(event.url)
		is MembershipEvent.Result2.CardResult.Update -> MembershipEffect.PaymentResult.Update(event.paymentMethodId)
		// Cancellation success carries nothing, while a cancellation failure passes its message to
		// PaymentRetryError.
		MembershipEvent.Cancellation.CancellationSucceeded -> MembershipEffect.Complete
		is MembershipEvent.Cancellation.Failure -> MembershipEffect.PaymentRetryError(event.message)
		MembershipEvent.Pending -> MembershipEffect.Restart
		MembershipEvent.Idle -> MembershipEffect.Finish
		is MembershipEvent.CardChangedFailed -> MembershipEffect.ShowCardChangeFailedPopup(event.code, event.message)
		is MembershipEvent.NaviToCouponHistory -> MembershipEffect.NaviToCouponHistory(event.userId)
		MembershipEvent.Empty -> MembershipEffect.Start
		MembershipEvent.Ready -> MembershipEffect.Finalize
		MembershipEvent.Loading -> MembershipEffect.Reset
		else -> MembershipEffect.Unknown
	}
}
