/*
 * Runs SendPrescriptionReducer directly on SendPrescriptionState, with no Android involved. Each
 * test feeds one PrescriptionEffect and checks the button, the input and the request body in the
 * state that comes back. The last test feeds the state from one reduce into the next, building a
 * typed fax number before a send result arrives.
 */
package app.prescription

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.contactless.PrescriptionEntity
import com.valdevio.dallalia.shared.model.contactless.SendPrescriptionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SendPrescriptionReducerTest {
    private val reducer = SendPrescriptionReducer()

    @Test
    fun faxNumberOfEightToThirteenCharactersEnablesTheSendButton() {
        // "02-123-4567" has 11 characters, dashes included, which is inside the 8 to 13 range in
        // the test name.
        val state = reducer.reduce(SendPrescriptionState(), PrescriptionEffect.InputFaxNumber("02-123-4567"))

        assertTrue(state.buttonState.enabled)
        assertEquals("02-123-4567", state.requestBody.faxNumber)
        assertEquals(SendPrescriptionState.InputState("02-123-4567", true), state.inputState)
    }

    @Test
    fun tooShortFaxNumberKeepsTheSendButtonDisabled() {
        // "0212345" has 7 characters, one below the range; the number is still copied into the
        // request body.
        val state = reducer.reduce(SendPrescriptionState(), PrescriptionEffect.InputFaxNumber("0212345"))

        assertFalse(state.buttonState.enabled)
        assertEquals("0212345", state.requestBody.faxNumber)
    }

    @Test
    fun navigateBackShowsTheFaxFormWithADisabledSendButton() {
        val state = reducer.reduce(SendPrescriptionState(), PrescriptionEffect.NavigateBack)

        assertEquals(SendPrescriptionState.Contents.AFTER_ARRIVAL, state.contents)
        assertEquals(SendPrescriptionState.SEND_PRESCRIPTION, state.buttonState.title)
        assertFalse(state.buttonState.enabled)
        // After NavigateBack the input text is null and its flag is true.
        assertEquals(SendPrescriptionState.InputState(null, true), state.inputState)
    }

    @Test
    fun aSendThatReachesTheLimitDisablesTheSendButton() {
        val typed = reducer.reduce(SendPrescriptionState(), PrescriptionEffect.InputFaxNumber("02-123-4567"))
        // The earlier step left a valid fax number, yet a success carrying 10 disables the button
        // and replaces its title with the limit message.
        val state = reducer.reduce(typed, PrescriptionEffect.RequestSendPrescription(
            UiState.Success(PrescriptionEntity.SendRequestedResponse(10))))

        assertFalse(state.buttonState.enabled)
        assertEquals("더 이상 처방전을 보낼 수 없어요.", state.buttonState.title)
    }
}
