/*
 * Feeds actions to ReceptionContainerMutationHandler and collects the resulting flow into a list
 * with runBlocking, checking the step each button or event leads to. Moves come as MoveToPage side
 * effects. The previous button's target depends on the page and, from payment, on isReceipt; the
 * first step emits nothing. Opening the container emits InitialData first, with the event's
 * arguments in the same order.
 */
package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.domain.handler.reception.ReceptionAction.ReceptionPage
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The reception container's "previous" button: which step it goes back to. */
class ReceptionContainerMutationHandlerTest {
    /**
     * toList collects the whole flow, so the handler's flow must complete for the helper to
     * return.
     */
    private fun back(state: ReceptionContainerState, page: ReceptionPage) = runBlocking {
        ReceptionContainerMutationHandler().handle(state, ReceptionAction.PageButtonAction.PrevButton(page)).toList()
    }

    @Test
    fun aReceptionSkipsTheCalendarWhenGoingBackFromPayment() {
        // From payment a reception goes back to the receipt step, while a reservation goes back to
        // the calendar.
        assertEquals(
            listOf(ReceptionAction2.SideEffect.MoveToPage(ReceptionPage.RECEIPT)),
            back(ReceptionContainerState(isReceipt = true), ReceptionPage.PAYMENT),
        )
        assertEquals(
            listOf(ReceptionAction2.SideEffect.MoveToPage(ReceptionPage.CALENDAR)),
            back(ReceptionContainerState(isReceipt = false), ReceptionPage.PAYMENT),
        )
    }

    @Test
    fun theFirstStepHasNoPreviousStep() {
        // An empty list: USER has no previous step, and the handler emits nothing rather than
        // failing.
        assertEquals(emptyList<ReceptionAction2>(), back(ReceptionContainerState(), ReceptionPage.USER))
        assertEquals(
            listOf(ReceptionAction2.SideEffect.MoveToPage(ReceptionPage.USER)),
            back(ReceptionContainerState(), ReceptionPage.RECEIPT),
        )
    }

    @Test
    fun completingTheSsnMovesOnToTheReceipt() = runBlocking {
        val effects = ReceptionContainerMutationHandler().handle(ReceptionContainerState(), ReceptionAction.OnCompletedInputSsn).toList()

        // Other effects may come too; only the moves are compared.
        assertEquals(
            listOf(ReceptionPage.RECEIPT),
            effects.filterIsInstance<ReceptionAction2.SideEffect.MoveToPage>().map { it.page },
        )
    }

    @Test
    fun openingTheContainerStoresTheHospitalAndFlow() = runBlocking {
        val effects = ReceptionContainerMutationHandler().handle(
            ReceptionContainerState(),
            ReceptionAction.OnViewCreated("h1", "소아과", listOf("RECEIPT"), null, false, true, listOf("u1")),
        ).toList()

        // Only the first effect is checked; any that follow it are not.
        assertEquals(
            ReceptionAction2.StateChange.InitialData("h1", "소아과", listOf("RECEIPT"), null, false, true, listOf("u1")),
            effects.first(),
        )
    }
}
