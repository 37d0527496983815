package membership.refund

/** The text of one refund-information section: the middle line (policy). */
interface RefundMessage {
    val message: String
}
