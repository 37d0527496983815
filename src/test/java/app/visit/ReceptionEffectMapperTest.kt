/*
 * Checks ReceptionEffectMapper.toEffect for a confirm request. The state as EMPTY holds it
 * finishes the reception. Once a third-party agreement is enabled but not agreed, the same request
 * gives a snackbar-and-scroll effect with the required-terms message.
 */
package app.visit

import org.junit.Assert.assertEquals
import org.junit.Test

class ReceptionEffectMapperTest {
    private val mapper = ReceptionEffectMapper()

    @Test
    fun confirmWithoutAThirdPartyAgreementFinishesTheReception() {
        // EMPTY unchanged must lead straight to FinishReception.
        val effect = mapper.toEffect(ReceptionInformationState.EMPTY, ReceptionEvent.OnConfirmRequested)

        assertEquals(ReceptionEffect.FinishReception, effect)
    }

    @Test
    fun confirmWithAnUnagreedThirdPartyAgreementAsksForTheRequiredTerms() {
        // copy changes only the third-party agreement, so that agreement alone decides the
        // different result.
        val state = ReceptionInformationState.EMPTY.copy(
            thirdAgreement = ReceptionInformationState.Agreement(isEnabled = true, isAgree = false)
        )

        val effect = mapper.toEffect(state, ReceptionEvent.OnConfirmRequested)

        assertEquals(ReceptionEffect.ShowSnackBarAndScrollDown("필수약관에 동의해주세요."), effect)
    }
}
