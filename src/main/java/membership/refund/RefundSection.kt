package membership.refund

/**
 * One section of the refund information, in the order they are shown: the notice, the policy and
 * the tip. Each carries the message of its variant.
 */
sealed class RefundSection {
    data class Notice(val content: NoticeMessage) : RefundSection()
    data class Policy(val content: RefundMessage) : RefundSection()
    data class Tip(val content: TipMessage) : RefundSection()
}
