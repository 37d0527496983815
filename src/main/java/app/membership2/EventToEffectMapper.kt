package app.membership2

class EventToEffectMapper
{
	// This is a stateless one-to-one table from event to effect. The else branch sends any event
	// not listed to Unknown, so a new event compiles without an entry here.
	fun map(event : MembershipEvent) : MembershipEffect
	= when(event)
	{
		// Pairings follow this table, not matching names. Closed gives Loading, Close gives Back,
		// Reset gives Done, and Loading gives Reset.
		MembershipEvent.Closed -> MembershipEffect.Loading
		is MembershipEvent.NavigateToInformation -> MembershipEffect.NaviToUnSubscribe(event.payload)
		is MembershipEvent.Exit.Errored -> MembershipEffect.ShowSnackBar(event.message)
		MembershipEvent.Dismissed -> MembershipEffect.Dismissed
		MembershipEvent.Refresh -> MembershipEffect.Refresh
		MembershipEvent.Close -> MembershipEffect.Back
		MembershipEvent.Reset -> MembershipEffect.Done
		MembershipEvent.Done -> MembershipEffect.Pause
		MembershipEvent.Cancel -> MembershipEffect.Hide
		MembershipEvent.ActivationFailed -> MembershipEffect.Lifecycle.Active
		MembershipEvent.ActivationSucceeded -> MembershipEffect.Lifecycle.Inactive
		is MembershipEvent.DataSuccess -> MembershipEffect.PaymentResult.Success(event.data)
		is MembershipEvent.Failure -> MembershipEffect.PaymentResult.Failure(event.message)
		is MembershipEvent.SuccessNotice -> MembershipEffect.Titled.Success(event.title, event.message)
		is MembershipEvent.FailureNotice -> MembershipEffect.Titled.Failure(event.title, event.reason)
		is MembershipEvent.NotFoundMembership -> MembershipEffect.ShowNotFoundMembershipPopup(event.reason)
		is MembershipEvent.FetchError -> MembershipEffect.ShowErrorPopup(event.message)
		is MembershipEvent.UrlSuccess -> MembershipEffect.PaymentResult.NaviToPaymentWeb(event.url)
		is MembershipEvent.PaymentMethodUpdate -> MembershipEffect.PaymentResult.Update(event.paymentMethodId)
		// Only a failed cancellation carries text, and it surfaces as PaymentRetryError with the
		// event's message.
		MembershipEvent.CancellationSucceeded -> MembershipEffect.Complete
		is MembershipEvent.CancellationFailed -> MembershipEffect.PaymentRetryError(event.message)
		MembershipEvent.Pending -> MembershipEffect.Restart
		MembershipEvent.Idle -> MembershipEffect.Finish
		is MembershipEvent.CardChangedFailed -> MembershipEffect.ShowCardChangeFailedPopup(event.code, event.message)
		is MembershipEvent.NavigateToCouponHistory -> MembershipEffect.NaviToCouponHistory(event.userId)
		MembershipEvent.Empty -> MembershipEffect.Start
		MembershipEvent.Ready -> MembershipEffect.Finalize
		MembershipEvent.Loading -> MembershipEffect.Reset
		else -> MembershipEffect.Unknown
	}
}
