package membership.refund

/** The text of one refund-information section: the last line (tip). */
interface TipMessage {
    val message: String
}
