/*
 * Checks three page reducers of the reservation container as pure functions on ReceptionState.
 * Each takes the whole state plus one update action and returns only its own slice. The user
 * reducer returns a ReceptionUserState, the information reducer a ReceptionInformationState and
 * the payment reducer a ReceptionPaymentState. To chain two reductions, the returned slice must
 * first be copied back into the state, as these tests do.
 */
package reception4

import app.reception.Action2.UpdateAction
import app.reception.ReceptionInformationState
import app.reception.ReceptionInformationState.SymptomState.SymptomItem
import app.reception.ReceptionInformationState.SymptomState.SymptomItem.SymptomDetail2
import app.reception.user.ReceptionAction.StateUpdate
import app.reception.user.ReceptionUserState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import reception.payment.PaymentListReducer
import reception.payment.ReceptionPaymentAction.PaymentUpdateAction
import reception.payment.ReceptionPaymentState

/**
 * The reservation container's page reducers (user, information, payment): each returns its own slice of the
 * whole ReceptionState from one update action.
 */
class ReceptionPageReducersTest {
    /**
     * User 1 is the self user; the selection is given for each item.
     */
    private fun user(id: String, selected: Boolean = false) =
        ReceptionUserState.Item(id, "name$id", "20200101", null, 0, "", id == "1", selected, null, null)

    @Test
    fun userPage_selectsOneUser_andMarksTheMultipleReservationDialogShownOnlyWhileInvalid() {
        val reducer = app.reception.user.StateReducer()
        val state = ReceptionState.EMPTY.copy(
            userState = ReceptionUserState.EMPTY.copy(userList = listOf(user("1", true), user("2")))
        )

        // Selecting 2 drops the selection of 1, so exactly one id stays selected.
        val selected = reducer.reduce(state, StateUpdate.SelectedUserUpdate("2"))
        assertEquals(listOf("2"), selected.selectedItems.map { it.id })

        // Valid (a user is selected): the dialog shows but is not recorded as shown.
        val shownWhileValid = reducer.reduce(state, StateUpdate.NotAllowedDialogVisibilityUpdate(true))
        assertTrue(shownWhileValid.isShowNotAllowedMultipleReservationDialog)
        assertFalse(shownWhileValid.isShownNotAllowedMultipleReservationDialog)

        // An id that is not in the list leaves no user selected, which makes the page invalid.
        val none = state.copy(userState = reducer.reduce(state, StateUpdate.SelectedUserUpdate("9")))
        val shownWhileInvalid = reducer.reduce(none, StateUpdate.NotAllowedDialogVisibilityUpdate(true))
        // With nothing selected, showing the dialog also records it as shown.
        assertTrue(shownWhileInvalid.isShownNotAllowedMultipleReservationDialog)

        // SSNs are matched by user id; user 2 has no entry in the map and keeps its empty SSN.
        val ssn = reducer.reduce(state, StateUpdate.SsnUpdate(mapOf("1" to "200101-3")))
        assertEquals(listOf("200101-3", ""), ssn.userList.map { it.decryptedSSN })
    }

    @Test
    fun informationPage_togglesASymptomDetailByTitle() {
        val reducer = app.reception.StateReducer()
        val symptoms = listOf(
            SymptomItem("s1", "fever", true, listOf(SymptomDetail2("high", false), SymptomDetail2("mild", false)))
        )
        val state = ReceptionState.EMPTY.copy(
            informationState = ReceptionInformationState.EMPTY.copy(
                symptomState = ReceptionInformationState.SymptomState.EMPTY.copy(symptomList = symptoms)
            )
        )

        // Details are matched by title across the symptom list.
        val once = reducer.reduce(state, UpdateAction.UpdateSymptomDetailSelectedItem("high"))
        assertEquals(listOf("high"), once.symptomState.selectedDetails.map { it.title })

        // Reducing the same title again on the updated slice deselects that detail.
        val twice = reducer.reduce(state.copy(informationState = once), UpdateAction.UpdateSymptomDetailSelectedItem("high"))
        assertEquals(emptyList<String>(), twice.symptomState.selectedDetails.map { it.title })
    }

    @Test
    fun paymentPage_selectingACardClearsTheOthers_andAnUnknownIdLeavesNoneValid() {
        val reducer = PaymentListReducer()
        // Builds a card whose name and key are derived from the id; the last argument sets the
        // selection.
        fun card(id: String, selected: Boolean) =
            ReceptionPaymentState.PaymentItem(id, "", "card$id", "1234", "", "key$id", null, selected)
        val state = ReceptionState.EMPTY.copy(
            paymentState = ReceptionPaymentState(listOf(card("a", true), card("b", false)))
        )

        val picked = reducer.reduce(state, PaymentUpdateAction.UpdatePaymentSelectedItem("b"))
        assertEquals("b", picked.selectedPayment?.id)

        // An empty id matches no card, so none stays selected and validate returns the payment
        // message.
        val cleared = reducer.reduce(state, PaymentUpdateAction.UpdatePaymentSelectedItem(""))
        assertEquals(ValidationResult.Invalid("결제수단을 선택해 주세요."), cleared.validate())

        // Turning direct payment on makes the page valid without a card.
        val direct = reducer.reduce(state.copy(paymentState = cleared), PaymentUpdateAction.UpdateDirectFlagSelected(true))
        assertTrue(direct.isValid)
    }
}
