/*
 * Checks PenaltyReducer's answer to OnShowPenaltyDialog over a ReceiptContainerState. The answer
 * is either a snackbar naming the first section left unfinished, or ValidationPassed. A fully
 * filled state is the base, and each case copies it with one section put back to its default or
 * given an empty message.
 */
package dialog.state

import app.document.additionalsection.AdditionalSectionState
import app.presentation.lorralor.LorraLorSectionState
import app.receipt.telvolin.TelvoLinSectionState
import command.ScreenCommand
import org.junit.Assert.assertEquals
import org.junit.Test
import receipt.section.state.SymptomSectionState

/** The reception's receipt step: which section the user must fill in before going on. */
class PenaltyReducerTest {
    /**
     * Three sections set to ScreenCommand.Stop, plus a visible additional section with a non-empty
     * message: the state the reducer lets through.
     */
    private val filled = ReceiptContainerState(
        lorraLorSectionState = LorraLorSectionState.default.copy(sectionState = ScreenCommand.Stop),
        telvoLinSectionState = TelvoLinSectionState.empty.copy(sectionState = ScreenCommand.Stop),
        symptomSectionState = SymptomSectionState.defaultState.copy(sectionState = ScreenCommand.Stop),
        additionalSectionState = AdditionalSectionState(isVisible = true, message = "열이 나요"),
    )

    private fun validate(state: ReceiptContainerState) =
        PenaltyReducer().reduce(state, DialogEvent.OnShowPenaltyDialog)

    @Test
    fun theFirstUnfinishedSectionIsNamed() {
        // With nothing filled, only one message comes back: the one for the first section in
        // order.
        assertEquals(PenaltyEffect.ShowSnackBar("진료 방식을 선택해주세요."), validate(ReceiptContainerState()))
        assertEquals(
            PenaltyEffect.ShowSnackBar("진료실을 선택해주세요."),
            validate(filled.copy(telvoLinSectionState = TelvoLinSectionState.empty)),
        )
        assertEquals(
            PenaltyEffect.ShowSnackBar("진료항목을 선택해주세요."),
            validate(filled.copy(symptomSectionState = SymptomSectionState.defaultState)),
        )
    }

    @Test
    fun aMessageIsNeededUnlessTheVisitIsInPerson() {
        // A visible additional section with an empty message fails, even with every other section
        // done.
        assertEquals(
            PenaltyEffect.ShowSnackBar("원장님께 하고싶은 말에 증상을 입력해주세요."),
            validate(filled.copy(additionalSectionState = AdditionalSectionState(isVisible = true, message = ""))),
        )
        assertEquals(PenaltyEffect.ValidationPassed, validate(filled))
        // The container's own validate() also reports the filled state as done, with the domain
        // ReceptionEffect.Cleared.
        assertEquals(ReceptionEffectCleared, filled.validate())
    }

    /**
     * Refers to the domain handler's Cleared effect by its full name.
     */
    private val ReceptionEffectCleared = com.valdevio.dallalia.domain.handler.reception.ReceptionEffect.Cleared
}
