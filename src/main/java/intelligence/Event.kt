package intelligence

/**
 * The intelligence card's events, singleton cases: a when over Event is exhaustive without else.
 */
sealed class Event {
    object Init : Event()
    object ClickCardButton : Event()
    object ClickCard : Event()
    object Retry : Event()
    object LoginCompleted : Event()
    object LogoutCompleted : Event()
    object ProfileUpdated : Event()
    object MembershipChanged : Event()
    object PaymentCompleted : Event()
    object AccountAdded : Event()
    object SsnRegistered : Event()
    object Resume : Event()
}
