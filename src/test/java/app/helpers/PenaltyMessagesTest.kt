/*
 * Builds PenaltyMessages from one PenaltyStateEntity.Response and checks describe and
 * buildDetailText for four PenaltyType values. The type picks which fields of the state appear in
 * the text.
 */
package app.helpers

import com.valdevio.dallalia.shared.enumeration.penalty.PenaltyType
import com.valdevio.dallalia.shared.model.penalty.PenaltyStateEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The penalty guide's texts, built from the penalty state the server sends. */
@RunWith(PhoneTestRunner::class)
class PenaltyMessagesTest {
    /**
     * Every field holds a distinct value (1 cancel, 3 penalties, 7 days, a 30-day window), so each
     * assertion shows which field a text reads.
     */
    private val state = PenaltyStateEntity.Response(
        cancelCount = 1,
        dismissPenaltyDate = "2024-05-01T10:30:00",
        applyPenaltyCount = 3,
        applyPenaltyDay = 7,
        applyPenaltyDueDate = 30,
    )

    @Test
    fun reservationWarningCountsTheWindowAndTheBlockedDays() {
        // The window comes from applyPenaltyDueDate 30, the count from applyPenaltyCount 3, and
        // the blocked days from applyPenaltyDay 7.
        assertEquals(
            "예약 페널티가 30일간 3회 누적되면 7일간 접수·예약을 사용할 수 없습니다.",
            PenaltyMessages(PenaltyType.RESERVATION_WARNING, state).describe(),
        )
    }

    @Test
    fun receiptPenaltyBlocksUntilMidnight() {
        assertEquals(
            "병원 미방문(No-Show)으로 접수 페널티 3회가 누적되어 자정까지 접수·예약을 사용할 수 없습니다.",
            PenaltyMessages(PenaltyType.RECEIPT_PENALTY, state).describe(),
        )
    }

    @Test
    fun penaltyDetailShowsTheDismissTimeToTheMinute() {
        // The dismiss time is reformatted from its ISO form: the T becomes a space and the seconds
        // are dropped. It follows the heading on a new line.
        assertEquals(
            "접수·예약 이용제한\n2024-05-01 10:30까지",
            PenaltyMessages(PenaltyType.RESERVATION_PENALTY, state).buildDetailText().toString(),
        )
    }

    @Test
    fun warningDetailShowsTheCancelCount() {
        // The warning detail reads cancelCount 1, not applyPenaltyCount 3.
        assertEquals(
            "접수 페널티 1회\n사유 : 병원 미방문(No-Show)",
            PenaltyMessages(PenaltyType.RECEIPT_WARNING, state).buildDetailText().toString(),
        )
    }
}
