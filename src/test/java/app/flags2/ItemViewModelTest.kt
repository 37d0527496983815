/*
 * Builds the vaccination records view model through the component's factory inside a plain
 * ComponentActivity. The activity's intent carries the extras that createIntent puts in, so the
 * view model reads the payload and the SyncState from them. Its eventFlow is collected on the main
 * dispatcher into a list. The main looper is idled after each call, so launched work and collected
 * events have run before the asserts. The SyncState given decides where the back button leads.
 */
package app.flags2

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.family.register.ScreenAction.NavigationAction
import app.immunization.ImmunizationStep
import app.immunization.InfantVaccinateRelationApplicationPayload
import app.immunization.SyncState
import com.valdevio.dallalia.feature.childScheduleCare.relation.InfantVaccinateRelationApplicationRecordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import viewmodels.ViewModelFactoryHelper

/**
 * The vaccination records screen's view model, made by the component for the intent
 * InfantVaccinateRelationApplicationRecordActivity.createIntent builds: it shows the linked child and
 * turns the buttons into navigation, back depending on whether the link was the first one.
 */
@RunWith(PhoneTestRunner::class)
class ItemViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The scope collects navigation events on the main dispatcher. It is cancelled after each test
     * so the collector does not outlive the activity.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @After
    fun tearDown() {
        scope.cancel()
    }

    private fun viewModel(flow: SyncState, events: MutableList<NavigationAction>): ItemViewModel {
        val payload = InfantVaccinateRelationApplicationPayload("Han Jiwoo", "F", ImmunizationStep.VACCINATION)
        // The screen itself needs the child-care navigator, which the component can't make yet.
        val intent = Intent(context, ComponentActivity::class.java)
            .putExtras(InfantVaccinateRelationApplicationRecordActivity.createIntent(context, payload, flow))
        // Only the extras of createIntent's intent are copied, so the activity that launches is
        // the plain ComponentActivity, not the records screen.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        // ComponentActivity's default creation extras include its intent extras as default
        // arguments, so passing them along lets the view model read the payload.
        val factory = ViewModelFactoryHelper.forActivity(activity, activity.defaultViewModelProviderFactory)
        val viewModel = ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[ItemViewModel::class.java]
        viewModel.eventFlow.onEach { events += it }.launchIn(scope)
        // Idling runs the collector's start and any work the view model posts on creation.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun theScreenShowsTheLinkedChildAndItsButtonsNavigate() {
        val events = mutableListOf<NavigationAction>()
        val viewModel = viewModel(SyncState.ADDITIONAL, events)
        // save is called before uiState is read; the name and gender asserted are the ones from
        // the payload in the intent.
        viewModel.save()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Han Jiwoo", viewModel.uiState.value.infantName)
        assertEquals("F", viewModel.uiState.value.gender)

        // increment, reset and decrement map in order to the three actions below: link another
        // infant with the step and sync state, open the vaccination history for the step, and go
        // back.
        viewModel.increment()
        viewModel.reset()
        viewModel.decrement()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(
                NavigationAction.NavigateToRelateInfant(ImmunizationStep.VACCINATION, SyncState.ADDITIONAL),
                NavigationAction.NavigateToVaccinateHistory(ImmunizationStep.VACCINATION),
                NavigationAction.NavigateToBack,
            ),
            events
        )
    }

    @Test
    fun backAfterTheFirstLinkGoesToMyPage() {
        val events = mutableListOf<NavigationAction>()
        val viewModel = viewModel(SyncState.INITIALIZED, events)
        // With SyncState.INITIALIZED, the same decrement leads to my page instead of a plain back.
        viewModel.decrement()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<NavigationAction>(NavigationAction.NavigateToMyPage), events)
    }
}
