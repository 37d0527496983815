/*
 * Checks that RefundInfoFactory turns a refund type and an end-date string into a title and an
 * ordered list of message lines, comparing both exactly.
 */
package membership.refund

import com.valdevio.dallalia.shared.model.membership.unsubscribe.MembershipUnsubscribeEntity.Response.Refund.RefundType
import org.junit.Assert.assertEquals
import org.junit.Test

class RefundInfoFactoryTest {

    private val factory = RefundInfoFactory()

    @Test
    fun partialRefundShowsTheDateAndThePercentageInOrder() {
        // For the sixty-percent partial type, the date string goes into the first line and the
        // percentage into the second.
        val info = factory.buildRefundInfo(RefundType.MANAGEMENT_SIXTY_PERCENT_PARTIAL_REFUND, "2026.12.31")

        assertEquals("환불 관련 안내", info.title)
        assertEquals(
            listOf("2026.12.31까지 멤버십은 유지되며", "멤버십 금액의 60%를", "환불해드려요."),
            info.messages
        )
    }

    @Test
    fun noRefundGetsTheCancellationTitleAndIgnoresTheDate() {
        // NO_REFUND receives the same date argument, yet none of its lines contain it.
        val info = factory.buildRefundInfo(RefundType.NO_REFUND, "2026.12.31")

        assertEquals("정기결제 해지 안내", info.title)
        assertEquals(
            listOf("남은 시간까지", "충분히 더 이용해보시고,", "마음이 바뀌면 언제든 다시 찾아주세요."),
            info.messages
        )
    }
}
