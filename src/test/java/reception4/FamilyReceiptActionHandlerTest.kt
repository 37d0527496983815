/*
 * Checks FamilyReceiptActionHandler, which maps a ReceptionState and a FamilyAction to a flow of
 * state updates and side effects that each test collects into a list. The handler gets its user
 * and QR use cases from the application's component, plus three interface proxies. The
 * StringFormatter proxy throws on any call, and the ErrorMessageProvider proxy answers an empty
 * string. The PreferenceStore proxy answers getBoolean from the saved map and returns null for
 * every other method. The shared state is a national medical exam reservation with SSN support, in
 * which "me" has visited and "kid" has not.
 */
package reception4

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.ErrorMessageProvider
import app.config.StringFormatter
import app.di.AppComponent
import app.reception.user.FamilyAction
import app.reception.user.FamilyReceiptActionHandler
import app.reception.user.ReceptionAction.SideEffect
import app.reception.user.ReceptionAction.StateUpdate
import app.reception.user.ReceptionUserState
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import componentsupport.ComponentSource
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import preference.PreferenceStore
import start.PhoneTestRunner

/**
 * The reservation container's user page: picking a family member for a reservation warns once about
 * multiple reservations, and going on asks for the security numbers the hospital still lacks.
 */
@RunWith(PhoneTestRunner::class)
class FamilyReceiptActionHandlerTest {
    /**
     * Makes a JDK dynamic proxy of interface T whose every call returns answer(methodName),
     * ignoring the arguments. T must be an interface, and a null answer for a method with a
     * primitive return type fails when it is unboxed.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * Backs the preference proxy; the lambda reads this map at call time, so a write here changes
     * what later handlers see.
     */
    private val saved = mutableMapOf<String, Boolean>()

    private fun handler(): FamilyReceiptActionHandler {
        val component = (ApplicationProvider.getApplicationContext<Application>() as ComponentSource).component as AppComponent.Component
        return FamilyReceiptActionHandler(
            component.getUserUseCase(), component.qrDataUseCase(),
            proxy<StringFormatter> { throw UnsupportedOperationException(it) },
            proxy<ErrorMessageProvider> { "" },
            proxy<PreferenceStore> { name -> if (name == "getBoolean") saved["FAMILY_RECEIPT_NOTICE"] ?: false else null },
        )
    }

    /**
     * Builds a user from an id, a self flag and an SSN, with every other field fixed.
     */
    private fun user(id: String, isUser: Boolean, ssn: String = "") =
        ReceptionUserState.Item(id, "name$id", "20200101", null, 0, ssn, isUser, true, null, null)

    private val state = ReceptionState.EMPTY.copy(
        medicalType = HospitalMedicalTypeEntity.NATIONAL_MEDICAL_EXMN_RESERVATION.name,
        supportSSN = true,
        visitedUsers = listOf("me"),
        userState = ReceptionUserState.EMPTY.copy(userList = listOf(user("me", true), user("kid", false))),
    )

    /**
     * Makes a new handler for each run; toList waits for the flow to complete.
     */
    private fun run(action: FamilyAction) = runBlocking { handler().handleAction(state, action).toList() }

    @Test
    fun aFamilyMemberForAReservationShowsTheNoticeUntilItIsSaved() {
        val actions = run(FamilyAction.SelectUser("kid"))
        // The second emission is the notice-dialog update; the first emission is not checked.
        assertEquals(StateUpdate.NotAllowedDialogVisibilityUpdate(true), actions[1])
        assertEquals(listOf(StateUpdate.SelectedUserUpdate("kid"), SideEffect.CalculateProgress), actions.drop(2))

        saved["FAMILY_RECEIPT_NOTICE"] = true
        // Once the notice is saved as seen, the same pick emits the dialog as hidden.
        assertEquals(StateUpdate.NotAllowedDialogVisibilityUpdate(false), run(FamilyAction.SelectUser("kid"))[1])
    }

    @Test
    fun goingOnAsksOnlyForTheUnvisitedUsersWithoutASecurityNumber() {
        // me has visited and kid has no SSN, so only kid is asked for.
        assertEquals(listOf(SideEffect.MoveToInputSSN(listOf("kid"))), run(FamilyAction.Next))
    }

    @Test
    fun theFamilyRelationResultSetsTheAnsweredTypesAndKeepsTheOthers() {
        // Only the kid had no family type, so the relation page answers for the kid alone.
        val typed = state.copy(userState = state.userState.copy(userList = listOf(user("me", true).copy(familyType = "SELF"), user("kid", false))))
        // The submitted map gives kid's family type, and the handler answers with a single
        // Initialize update.
        val actions = runBlocking { handler().handleAction(typed, FamilyAction.SsnSubmitted(mapOf("kid" to "CHILD"))).toList() }
        // me keeps SELF and kid gets CHILD, in list order.
        assertEquals(listOf("SELF", "CHILD"), (actions.single() as StateUpdate.Initialize).userState.userList.map { it.familyType })
        // Loading the users (no server here, so an error answer) switches loading off again at the end.
        assertEquals(ReceptionAction.StateUpdate.UpdateIsLoading(false), run(FamilyAction.Load).last())
    }
}
