/*
 * Runs the whole reception flow through four page view models and ReceptionViewModel, all taken
 * from one ViewModelProvider on the same activity. It then checks the reception the backend
 * records. Each page is driven by dispatching an event and then polling its state with waitFor,
 * and each page's choice feeds the next. The selected child comes first. Then the hospital and the
 * RECEIPT flow with the CONTACT way load the rooms, and the picked room's unitKey loads the
 * symptoms. The page states are finally passed to ReceptionViewModel before NextButton submits.
 */
package app.inspection2

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.network.interceptor.ApiHeaderInterceptor
import app.presentation.lorralor.LorraLorViewEvent
import app.receipt.state.ReceiptUserAction
import app.receipt.telvolin.SectionEvent
import app.reception.user2.UserReceptionViewModel
import app.toggles.legacy.SymptomSectionViewModel
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction2
import com.valdevio.dallalia.domain.handler.reception.ReceptionState
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.enumeration.receipt.MedicalQuestionnaireType
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import dialog.state.ReceiptContainerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lorralor.LorraLorViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import receipt.section.state.SectionAction
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import telvolin.TelvoLinSectionViewModel
import viewmodels.ViewModelFactoryHelper

/**
 * Through the pages' view models, as the container joins them: the parent picks a child, the hospital's one
 * visit way is taken, a room and a symptom are picked from the stand-in's lists, and the reception that the
 * container's view model sends is the child's, for that room, with that symptom.
 */
@RunWith(PhoneTestRunner::class)
class ReceptionFromPagesTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun aChildsReceptionIsSentForThePickedRoomAndSymptom() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        // UserManager is reached without an instance, so its user can outlive a single test. It is
        // cleared only when one is set.
        if (UserManager.user != null) UserManager.clearUserInfo()
        // All view models come from this one provider, so each class resolves to a single instance
        // scoped to the activity.
        val provider = ViewModelProvider(activity, ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory()))

        val users = provider[UserReceptionViewModel::class.java]
        users.dispatch(ReceiptUserAction.Initialize)
        waitFor(timeoutMillis = 15_000) { users.stateFlowSource.value.userList.isNotEmpty() }
        // Only ListItem.Item entries carry users. single() fails the test unless exactly one of
        // them has the id child-1.
        val child = users.stateFlowSource.value.userList.filterIsInstance<ListItem.Item<*>>().map { it.data as WrappingUser }.single { it.id == "child-1" }
        // Clicking the child in the RECEIPT questionnaire selects it. The wait confirms the
        // selection before the next page starts.
        users.dispatch(ReceiptUserAction.OnClickUserItem(MedicalQuestionnaireType.RECEIPT, child))
        waitFor(timeoutMillis = 15_000) { users.stateFlowSource.value.getSelectedUsers().isNotEmpty() }

        val ways = provider[LorraLorViewModel::class.java]
        ways.dispatch(LorraLorViewEvent.OnViewCreated("hospital-1", "RECEIPT"))
        val rooms = provider[TelvoLinSectionViewModel::class.java]
        // The room load is requested for the CONTACT way directly, in parallel with the way list,
        // and the wait covers both lists.
        rooms.dispatch(SectionEvent.OnSelectLorraLorSection("hospital-1", "RECEIPT", LorraLorType.CONTACT))
        waitFor(timeoutMillis = 15_000) { ways.state.value.lorraLorList.isNotEmpty() && rooms.uiState.value.telvoLinList.isNotEmpty() }
        // single() requires the backend to offer exactly one room for this hospital and way.
        rooms.dispatch(SectionEvent.OnClickSectionItem(rooms.uiState.value.telvoLinList.single().data, LorraLorType.CONTACT, false, false))
        waitFor(timeoutMillis = 15_000) { rooms.uiState.value.selectedTelvoLin != null }

        val symptoms = provider[SymptomSectionViewModel::class.java]
        // Symptoms are requested by the selected room's unitKey, so this step needs the room
        // selection from above.
        symptoms.dispatch(SectionAction.OnSelectTelvoLin("hospital-1", "RECEIPT", rooms.uiState.value.selectedTelvoLin!!.unitKey))
        waitFor(timeoutMillis = 15_000) { symptoms.stateFlow.value.symptomList.isNotEmpty() }
        // Picks the first symptom offered. The end check only needs the recorded text to start
        // with the expected category.
        symptoms.dispatch(SectionAction.OnClickSectionItem(LorraLorType.CONTACT, symptoms.stateFlow.value.symptomList.first().data))
        waitFor(timeoutMillis = 15_000) { symptoms.stateFlow.value.selectedSymptom != null }

        val reception = provider[ReceptionViewModel::class.java]
        val effects = mutableListOf<ReceptionAction2>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { reception.effects.collect { effects += it } }
        val before = backend.state.receptions.size
        // The sixth argument is false here, whereas ReceptionCompletionTest passes true.
        reception.onAction(ReceptionAction.OnViewCreated("hospital-1", "Sunny Pediatric Clinic", listOf("RECEIPT"), null, true, false, emptyList()))
        reception.onAction(ReceptionAction.OnChangedPageState(ReceptionState.UserState(users.stateFlowSource.value)))
        // The container state is assembled from the three page states as they stand after their
        // waits.
        reception.onAction(ReceptionAction.OnChangedPageState(ReceptionState.ReceiptContainerState(ReceiptContainerState(
            lorraLorSectionState = ways.state.value, telvoLinSectionState = rooms.uiState.value, symptomSectionState = symptoms.stateFlow.value,
        ))))
        // NextButton waits until the container state, including the selected symptom, has reached
        // uiState.
        waitFor(timeoutMillis = 15_000) { reception.uiState.value.receiptContainerState.symptomSectionState.selectedSymptom != null }
        reception.onAction(ReceptionAction.PageButtonAction.NextButton(ReceptionAction.ReceptionPage.APPROVAL))
        waitFor(timeoutMillis = 15_000) { ReceptionAction2.SideEffect.Finish in effects }
        scope.cancel()

        assertTrue("got $effects", ReceptionAction2.SideEffect.Finish in effects)
        // single() asserts that this flow made exactly one reception.
        val made = backend.state.receptions.drop(before).single()
        // The reception is recorded under the child's family member id, not the signed-in
        // parent's.
        assertEquals("child-1", made.familyMemberId)
        // The unit key and title are expected to match the one room the backend listed.
        assertEquals("hospital-1-room-1", made.unitKey)
        assertEquals("Pediatrics", made.unitTitle)
        // startsWith allows extra text after the symptom name, and the message shows the full text
        // on failure.
        assertTrue(made.symptomText, made.symptomText.startsWith("감기/발열"))
    }
}
