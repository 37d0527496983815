/*
 * Checks the membership sign-up reducers as pure functions on MembershipSignupState, with no
 * Android involved. MembershipReducer folds each PurchaseState into a new state whose
 * invalidateSection names the step that is not yet met. SignupReducer maps a state plus
 * PurchaseState.Empty to the effect the screen should show: a snack bar that scrolls to that
 * section, or Back once every step is met. Each test threads one state through successive reduce
 * calls, so every step sees the result of the step before it.
 */
package membership.payment

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import membership.payment.MembershipSignupState.InvalidateSection
import org.junit.Assert.assertEquals
import org.junit.Test

class MembershipReducerTest {

    private val reducer = MembershipReducer()
    private val signupReducer = SignupReducer()

    /**
     * Builds a TOSS_PAYMENTS method that differs only by id, so a list can mix a method that has
     * an id with one that has none.
     */
    private fun method(id: String?) = MembershipPaymentMethodEntity.Response(
        id = id,
        paymentMethodType = MembershipPaymentMethodType.TOSS_PAYMENTS,
        card = null,
        bank = null,
        imageUrl = "",
        promotion = null
    )

    @Test
    fun signUpStepsAreCheckedPlanThenPaymentMethodThenTerms() {
        // Choosing a plan first leaves the payment method as the step still to be met.
        var state = reducer.reduce(MembershipSignupState(), PurchaseState.SelectMembershipType(MembershipType.YEARLY))
        assertEquals(InvalidateSection.SelectPaymentMethod, state.invalidateSection)
        // With no method chosen, Empty yields the snack bar built from the state's current
        // section, so the message and the section must match.
        assertEquals(snackBarFor("정기결제 수단을 선택해주세요.", state), signupReducer.reduce(state, PurchaseState.Empty))

        // a method that already carries an id starts out selected
        state = reducer.reduce(
            state,
            PurchaseState.OnResultPaymentMethodList(UiState.Success(listOf(method("card-1"), method(null))))
        )
        // Choosing the method that has an id moves the open step on to the terms.
        state = reducer.reduce(state, PurchaseState.SelectPaymentMethod("card-1", MembershipPaymentMethodType.TOSS_PAYMENTS))
        assertEquals(InvalidateSection.AgreeTerms, state.invalidateSection)

        state = reducer.reduce(state, PurchaseState.AgreeUsageTerm(true))
        assertEquals(InvalidateSection.Confirmed, state.invalidateSection)
        // The sign-up request takes its payment method id from the selected method.
        assertEquals("card-1", state.toSignUpRequest().paymentMethodId)
        // every step met and the selected method has an id: the screen goes on to the payment
        assertEquals(MembershipEffect.Back, signupReducer.reduce(state, PurchaseState.Empty))
    }

    @Test
    fun failedSubscribeDeselectsTheMethodAndAsksForOneAgain() {
        // Plan and terms are already met, so selecting the method alone completes every step.
        var state = MembershipSignupState(type = MembershipType.MONTHLY, agreeUsageTerm = true)
        state = reducer.reduce(state, PurchaseState.OnResultPaymentMethodList(UiState.Success(listOf(method("card-1")))))
        state = reducer.reduce(state, PurchaseState.SelectPaymentMethod("card-1", MembershipPaymentMethodType.TOSS_PAYMENTS))
        assertEquals(InvalidateSection.Confirmed, state.invalidateSection)

        // A failed subscribe result moves the state back to the payment-method step; the exception
        // message and the empty second argument are not checked.
        state = reducer.reduce(state, PurchaseState.OnResultMembershipSubscribe(UiState.Error(RuntimeException("declined")), ""))
        assertEquals(InvalidateSection.SelectPaymentMethod, state.invalidateSection)
    }

    /**
     * The expected effect is built from the state's current section, so it follows whatever
     * section the reducer chose.
     */
    private fun snackBarFor(message: String, state: MembershipSignupState) =
        MembershipEffect.ShowSnackBarAndScrollToInvalidateSection(message, state.invalidateSection)
}
