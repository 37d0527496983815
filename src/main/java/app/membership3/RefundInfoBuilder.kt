/*
 * Maps a refund type to a fixed notice made of a title and three message sections built from
 * NoticeMessage, RefundMessage and TipMessage values. buildRefundInfo picks a Result for the type,
 * and RefundInformation flattens its head, body and tail into ordered strings that the caller
 * joins for display.
 */
package app.membership3

import com.valdevio.dallalia.shared.model.membership.unsubscribe.MembershipUnsubscribeEntity.Response.Refund.RefundType
import membership.refund.NoticeMessage
import membership.refund.RefundMessage
import membership.refund.RefundNotice
import membership.refund.RefundPolicy
import membership.refund.RefundTip
import membership.refund.TipMessage
import app.membership3.RefundInfoBuilder.RefundSection.Body
import app.membership3.RefundInfoBuilder.RefundSection.Head
import app.membership3.RefundInfoBuilder.RefundSection.Tail

class RefundInfoBuilder {

    // region [Data Classes for Builder]
    data class RefundInformation(val title: String, private val _messages: List<RefundSection>) {
        /**
         * Returns one string per section in stored order, which buildRefundInfo always sets as
         * head, body, tail.
         */
        fun getMessages(): List<String> {
            return _messages.map { section ->
                when (section) {
                    is Head -> section.params.message
                    is Body -> section.params.message
                    is Tail -> section.params.message
                }
            }
        }
    }

    /**
     * Giving each message kind its own subtype lets the sections share one list while their
     * message types stay distinct.
     */
    sealed class RefundSection {
        data class Head(val params: NoticeMessage) : RefundSection()
        data class Body(val params: RefundMessage) : RefundSection()
        data class Tail(val params: TipMessage) : RefundSection()
    }

    /**
     * Every branch must supply exactly one head, body and tail, so the list in RefundInformation
     * always has three entries.
     */
    private data class Result(
        val title: String,
        val head: Head,
        val body: Body,
        val tail: Tail
    )
    // endregion

    fun buildRefundInfo(
        refundType: RefundType,
        date: String
    ): RefundInformation {
        /**
         * A when expression without else must be exhaustive, so these branches cover every
         * RefundType constant. Each management variant shares the content of its plain
         * counterpart.
         */
        val result = when (refundType) {
            RefundType.MANAGEMENT_CANCEL_NEXT_SUBSCRIPTION_NO_REFUND,
            RefundType.NO_REFUND -> Result(
                title = "정기결제 해지 안내",
                head = Head(RefundNotice.NoRefund()),
                body = Body(RefundPolicy.NoRefund()),
                tail = Tail(RefundTip.NoRefund())
            )

            RefundType.MANAGEMENT_END_SUBSCRIPTION_FULL_REFUND,
            RefundType.FULL_REFUND -> Result(
                title = "환불 관련 안내",
                head = Head(RefundNotice.SevenDays()),
                body = Body(RefundPolicy.SevenDays()),
                tail = Tail(RefundTip.SevenDays())
            )

            // Only the percentage notices use date. The sixty-percent branch builds its body with
            // 60, and the forty-percent branch differs only in passing 40.
            RefundType.MANAGEMENT_SIXTY_PERCENT_PARTIAL_REFUND,
            RefundType.SIXTY_PERCENT_PARTIAL_REFUND -> Result(
                title = "환불 관련 안내",
                head = Head(RefundNotice.Percentage(date = date)),
                body = Body(RefundPolicy.Percentage(percentage = 60)),
                tail = Tail(RefundTip.Percentage())
            )

            RefundType.MANAGEMENT_FORTY_PERCENT_PARTIAL_REFUND,
            RefundType.FORTY_PERCENT_PARTIAL_REFUND -> Result(
                title = "환불 관련 안내",
                head = Head(RefundNotice.Percentage(date = date)),
                body = Body(RefundPolicy.Percentage(percentage = 40)),
                tail = Tail(RefundTip.Percentage())
            )
        }

        return RefundInformation(
            title = result.title,
            _messages = listOf(result.head, result.body, result.tail)
        )
    }
}
