/*
 * Maps a refund type to a title and three texts: notice, policy and tip. Each branch builds a
 * typed Result, which is then flattened into a RefundInformation that exposes only the title and
 * the message strings in head, body, tail order.
 */
package membership.refund

import com.valdevio.dallalia.shared.model.membership.unsubscribe.MembershipUnsubscribeEntity.Response.Refund.RefundType

class RefundInfoFactory {

    /**
     * Typed fields force each branch to supply exactly one section of each kind.
     */
    data class Result(
        val title: String,
        val head: RefundSection.Notice,
        val body: RefundSection.Policy,
        val tail: RefundSection.Tip
    )

    /**
     * The sections stay private, so callers see only their messages.
     */
    data class RefundInformation(
        val title: String,
        private val _messages: List<RefundSection>
    ) {

        /**
         * Recomputed on every read; each section's content message is taken in list order.
         */
        val messages: List<String>
            get() = _messages.map { section ->
                when (section) {
                    is RefundSection.Notice -> section.content.message
                    is RefundSection.Policy -> section.content.message
                    is RefundSection.Tip -> section.content.message
                }
            }.toList()
    }

    /**
     * The date reaches only the percentage notice; for full and no-refund types it is ignored.
     */
    fun buildRefundInfo(type: RefundType, date: String): RefundInformation = when (type) {
        // Regular and management variants share identical texts; only the percentage differs
        // between the 60 and 40 branches.
        RefundType.SIXTY_PERCENT_PARTIAL_REFUND, RefundType.MANAGEMENT_SIXTY_PERCENT_PARTIAL_REFUND ->
            Result(
                title = "\ud658\ubd88 \uad00\ub828 \uc548\ub0b4",
                head = RefundSection.Notice(RefundNotice.Percentage(date)),
                body = RefundSection.Policy(RefundPolicy.Percentage(60)),
                tail = RefundSection.Tip(RefundTip.Percentage())
            )

        RefundType.FORTY_PERCENT_PARTIAL_REFUND, RefundType.MANAGEMENT_FORTY_PERCENT_PARTIAL_REFUND ->
            Result(
                title = "\ud658\ubd88 \uad00\ub828 \uc548\ub0b4",
                head = RefundSection.Notice(RefundNotice.Percentage(date)),
                body = RefundSection.Policy(RefundPolicy.Percentage(40)),
                tail = RefundSection.Tip(RefundTip.Percentage())
            )

        RefundType.FULL_REFUND, RefundType.MANAGEMENT_END_SUBSCRIPTION_FULL_REFUND ->
            Result(
                title = "\ud658\ubd88 \uad00\ub828 \uc548\ub0b4",
                head = RefundSection.Notice(RefundNotice.SevenDays()),
                body = RefundSection.Policy(RefundPolicy.SevenDays()),
                tail = RefundSection.Tip(RefundTip.SevenDays())
            )

        // The no-refund branch is the only one with a different title.
        RefundType.NO_REFUND, RefundType.MANAGEMENT_CANCEL_NEXT_SUBSCRIPTION_NO_REFUND ->
            Result(
                title = "\uc815\uae30\uacb0\uc81c \ud574\uc9c0 \uc548\ub0b4",
                head = RefundSection.Notice(RefundNotice.NoRefund()),
                body = RefundSection.Policy(RefundPolicy.NoRefund()),
                tail = RefundSection.Tip(RefundTip.NoRefund())
            )
    }.let { result ->
        RefundInformation(
            title = result.title,
            _messages = listOf(
                result.head,
                result.body,
                result.tail
            )
        )
    }
}
