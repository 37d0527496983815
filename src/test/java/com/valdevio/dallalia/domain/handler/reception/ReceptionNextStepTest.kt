/*
 * Sends the next button's action for a page to ReceptionContainerMutationHandler and checks the
 * emitted effects. These are the page moved to, the next-button state set for it, the order of the
 * page update and the move, and the progress value. From the receipt step the target depends on
 * isReceipt.
 */
package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.domain.handler.reception.ReceptionAction.ReceptionPage
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The reception container's "next" button: which step follows, and the button it shows there. */
class ReceptionNextStepTest {
    /**
     * Collects every effect of one next-button press into a list.
     */
    private fun next(state: ReceptionContainerState, page: ReceptionPage) = runBlocking {
        ReceptionContainerMutationHandler().handle(state, ReceptionAction.PageButtonAction.NextButton(page)).toList()
    }

    private fun moves(effects: List<ReceptionAction2>) =
        effects.filterIsInstance<ReceptionAction2.SideEffect.MoveToPage>().map { it.page }

    @Test
    fun aReceptionGoesFromTheReceiptStraightToTheAgreementAndAReservationToTheCalendar() {
        // A reception goes on to APPROVAL; a reservation goes on to CALENDAR.
        assertEquals(listOf(ReceptionPage.APPROVAL), moves(next(ReceptionContainerState(isReceipt = true), ReceptionPage.RECEIPT)))
        assertEquals(listOf(ReceptionPage.CALENDAR), moves(next(ReceptionContainerState(isReceipt = false), ReceptionPage.RECEIPT)))
    }

    @Test
    fun theAgreementStepShowsTheSubmitButtonForTheFlow() {
        val effects = next(ReceptionContainerState(isReceipt = true), ReceptionPage.RECEIPT)
        // single() also requires exactly one button update among the effects.
        val button = effects.filterIsInstance<ReceptionAction2.StateChange.UpdateNextButtonState>().single().nextButtonState
        assertEquals("동의하고 접수하기", button.title)
        // The page is stored before the move, so the screen and the state agree on the step.
        val pageIndex = effects.indexOf(ReceptionAction2.StateChange.UpdatePage(ReceptionPage.APPROVAL))
        // indexOf gives -1 for a missing effect, so the range check fails if either effect is
        // absent or the move comes first.
        assertEquals(true, pageIndex in 0 until effects.indexOf(ReceptionAction2.SideEffect.MoveToPage(ReceptionPage.APPROVAL)))
    }

    @Test
    fun aReceptionWithoutPaymentEndsAtAHundredPercent() {
        val progress = next(ReceptionContainerState(isReceipt = true), ReceptionPage.RECEIPT)
            .filterIsInstance<ReceptionAction2.StateChange.CalculateProgress>().map { it.progress }
        // Exactly one progress value, and it is 100 when the reception moves from the receipt to
        // the agreement.
        assertEquals(listOf(100), progress)
    }
}
