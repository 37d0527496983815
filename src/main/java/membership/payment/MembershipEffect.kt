/*
 * Declares the sealed set of one-off effects for the membership payment flow: messages, snackbars
 * (one paired with the InvalidateSection to scroll to), navigation and lifecycle signals, a
 * payment method URL and a finish-subscription popup. Because the class is sealed, a when over it
 * can be exhaustive.
 */
package membership.payment

sealed class MembershipEffect {
    /**
     * Both variants override code and title and pass them up to this base, so a caller can read
     * code and title without checking which variant it holds.
     */
    sealed class SimpleMessageBase(
        open val code: String?,
        open val title: String
    ) : MembershipEffect() {
        data class SimpleMessage(
            override val code: String?,
            override val title: String,
            val message: String
        ) : SimpleMessageBase(code, title)

        data class WithThrowable(
            override val code: String? = null,
            override val title: String,
            val throwable: Throwable
        ) : SimpleMessageBase(code, title)
    }

    object Dismiss : MembershipEffect()

    data class ShowSnackBar(val message: String) : MembershipEffect()
    data class ShowSnackBarAndScrollToInvalidateSection(
        val message: String,
        val section: MembershipSignupState.InvalidateSection
    ) : MembershipEffect()

    object Refresh : MembershipEffect()
    object Back : MembershipEffect()
    object Close : MembershipEffect()
    data class GoToPaymentMethodUrl(val url: String?) : MembershipEffect()
    data class ShowFinishSubscribePopup(
        val type: String,
        val method: String,
        val couponTitle: String
    ) : MembershipEffect()

    object Cancel : MembershipEffect()
    object Complete : MembershipEffect()

    data class ShowErrorSnackBar(val throwable: Throwable) : MembershipEffect()
}
