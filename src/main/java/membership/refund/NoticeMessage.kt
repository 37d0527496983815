package membership.refund

/** The text of one refund-information section: the first line (notice). */
interface NoticeMessage {
    val message: String
}
