package telvolin

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.receipt.telvolin.ReceiptEffect
import app.network.interceptor.ApiHeaderInterceptor
import app.receipt.telvolin.SectionEvent
import backend.BackendStandIn
import backend.SeedData
import app.presentation.lorralor.LorraLorViewEvent
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity
import command.ScreenCommand
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.toggles.legacy.SymptomSectionViewModel
import lorralor.LorraLorViewModel
import receipt.section.state.SectionAction
import receipt.section.state.SymptomSectionState
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import viewmodels.ViewModelFactoryHelper

/**
 * The receipt page's sections, made by the component's factory: a hospital with one visit way has it
 * chosen and its section hidden; choosing the way loads the hospital's rooms for a reception from the stand-in,
 * with their queue, and picking one names it as the section's title; a symptom that only an in-person visit
 * takes can't be picked for a phone visit.
 */
@RunWith(PhoneTestRunner::class)
class ReceiptSectionsTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun provider(): ViewModelProvider {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Stores the seeded refresh token under the key the app's header interceptor reads.
        // commit() writes synchronously, so the token is in place before any view model is made.
        // No user is fetched here, unlike TestSession.signIn.
        activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        // Each call builds a new activity, so view models from separate calls are separate
        // instances.
        return ViewModelProvider(activity, ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory()))
    }

    @Test
    fun aHospitalWithOneVisitWayHasItChosenAndTheSectionHidden() {
        val viewModel = provider()[LorraLorViewModel::class.java]
        viewModel.dispatch(LorraLorViewEvent.OnViewCreated("hospital-1", "RECEIPT"))
        // waitFor does not throw at its deadline: if the list never fills, the test fails in the
        // assertions below, not as a timeout.
        waitFor(timeoutMillis = 15_000) { viewModel.state.value.lorraLorList.isNotEmpty() }

        // The list holds only the one way, already wrapped as Selected, with no Unselected
        // entries.
        assertEquals(listOf(ListItem.Item.Selected(LorraLorEntity.Response.LorraLor("CONTACT"))), viewModel.state.value.lorraLorList)
        assertEquals(false, viewModel.state.value.isVisible)
        assertEquals(ScreenCommand.Stop, viewModel.state.value.sectionState)
    }

    @Test
    fun theHospitalsRoomsLoadAndThePickedRoomIsSelected() {
        val viewModel = provider()[TelvoLinSectionViewModel::class.java]

        viewModel.dispatch(SectionEvent.OnSelectLorraLorSection("hospital-1", "RECEIPT", LorraLorType.CONTACT))
        waitFor(timeoutMillis = 15_000) { viewModel.uiState.value.telvoLinList.isNotEmpty() }

        val rooms = viewModel.uiState.value.telvoLinList.map { it.data as TelvoLinEntity.Response.Item.Receipt }
        assertEquals(listOf("hospital-1-room-1"), rooms.map { it.unitKey })
        assertEquals(backend.state.queueLength("hospital-1"), rooms.single().treatWaiting)
        // Loading the rooms selects none; selection waits for the click below.
        assertEquals(null, viewModel.uiState.value.selectedTelvoLin)

        viewModel.dispatch(SectionEvent.OnClickSectionItem(rooms.single(), LorraLorType.CONTACT, false, false))
        waitFor(timeoutMillis = 15_000) { viewModel.uiState.value.selectedTelvoLin != null }
        assertEquals("hospital-1-room-1", viewModel.uiState.value.selectedTelvoLin?.unitKey)
        assertEquals("Pediatrics", viewModel.uiState.value.title)
    }

    @Test
    fun loadingTheRoomsSignalsItsStartAndNoFailure() {
        val viewModel = provider()[TelvoLinSectionViewModel::class.java]
        val effects = mutableListOf<ReceiptEffect>()
        // Collecting starts before the dispatch, so effects sent while loading are recorded. The
        // collection lives in viewModelScope and ends with the view model.
        viewModel.stateFlow.onEach { effects += it }.launchIn(viewModel.viewModelScope)

        viewModel.dispatch(SectionEvent.OnSelectLorraLorSection("hospital-1", "RECEIPT", LorraLorType.CONTACT))
        waitFor(timeoutMillis = 15_000) { viewModel.uiState.value.telvoLinList.isNotEmpty() }

        // The message prints every effect seen, which shows what arrived instead when the check
        // fails.
        assertTrue(effects.toString(), ReceiptEffect.OnShowNothing in effects)
        assertFalse(effects.toString(), ReceiptEffect.OnShowDismiss in effects)
    }

    @Test
    fun aContactOnlySymptomIsPickedOnlyForAnInPersonVisit() {
        val viewModel = provider()[SymptomSectionViewModel::class.java]
        viewModel.dispatch(SectionAction.OnSelectTelvoLin("hospital-1", "RECEIPT", "hospital-1-room-1"))
        waitFor(timeoutMillis = 15_000) { viewModel.stateFlow.value.symptomList.isNotEmpty() }
        // first() throws if the seed offers no contact-only symptom, which ends the test there.
        val vaccination = viewModel.stateFlow.value.symptomList.map { it.data }.first { it.isOnlyContact }

        viewModel.dispatch(SectionAction.OnClickSectionItem(LorraLorType.PHONE, vaccination))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, viewModel.stateFlow.value.selectedSymptom)
        viewModel.dispatch(SectionAction.OnClickSectionItem(LorraLorType.CONTACT, vaccination))
        waitFor(timeoutMillis = 15_000) { viewModel.stateFlow.value.symptomList.any { it is ListItem.Item.Selected } }
        // Exactly one symptom is Selected after the in-person pick, and it is the contact-only one
        // found above.
        assertEquals(listOf("예방접종"), viewModel.stateFlow.value.symptomList.filterIsInstance<ListItem.Item.Selected<*>>().map { (it.data as SymptomSectionState.SymptomStateItem).name })
    }
}
