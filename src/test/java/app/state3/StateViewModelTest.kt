/*
 * Drives StateViewModel under Robolectric on a plain ComponentActivity. Each test builds the
 * activity from the screen's intent extras and takes the view model from the activity's store
 * through the component's factory. It also starts collecting the view model's events into one
 * shared list. The view model answers asynchronously, so every action is followed by idle, which
 * drains the main looper until a condition holds or ten seconds pass. The policy test gets
 * FilterViewModel from the same store and factory, and agreeing in that sheet is what later lets
 * the CTA open the method dialog. A signed-in session is opened before each test and ended after
 * it.
 */
package app.state3

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.immunization.ImmunizationStep
import backend.BackendStandIn
import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import norlavex.Event
import norlavex.NorlaVexAction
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
import viewmodels.ViewModelFactoryHelper

/**
 * The quick verification guide's view model, made by the component for a screen whose intent
 * carries the step: the chosen method either asks for the carrier (PASS) or goes on to the
 * completed screen, and the CTA asks for the easy-verification policy until the user agreed to it.
 */
@RunWith(PhoneTestRunner::class)
class StateViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStandIn
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Every Event the view model emits, in order. The tests compare the whole list, so one extra
     * or repeated event fails them.
     */
    private val events = mutableListOf<Event>()

    @Before
    fun setUp() {
        // The session is signed in before each test; the view model's work runs against this
        // backend.
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        // The collection scope is cancelled before the session ends, so no collector started in
        // viewModel() keeps running into the next test.
        scope.cancel()
        TestSession.end(backend)
    }

    /**
     * Kept as fields so the policy test can ask the same store and factory for a second view model
     * after viewModel() has run.
     */
    private lateinit var activity: ComponentActivity
    private lateinit var factory: ViewModelProvider.Factory

    private fun viewModel(step: ImmunizationStep): StateViewModel {
        // The extras that NorlaVexActivity.createIntent puts, on a plain activity (the screen itself needs
        // the child-care navigator, which the component can't make yet).
        val intent = Intent(context, ComponentActivity::class.java)
            .putExtras(NorlaVexActivity.createIntent(context, step))
        // setup() moves the activity through create, start and resume, so the store and creation
        // extras are ready.
        activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        factory = ViewModelFactoryHelper.forActivity(activity, activity.defaultViewModelProviderFactory)
        // A ViewModelProvider over one store returns the same instance for a class on repeated
        // calls, so a later lookup here would reuse this view model.
        val viewModel = ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[StateViewModel::class.java]
        // Collection starts before the first idle, so events emitted during initial work still
        // reach the list.
        viewModel.events.onEach { events += it }.launchIn(scope)
        idle()
        return viewModel
    }

    /**
     * The default condition is true, so a bare idle() drains the looper once and returns. With a
     * condition, it drains, checks, then sleeps 20 ms for work finishing off the main thread, and
     * stops at a 10 s deadline. On timeout it returns quietly and leaves the next assertion to
     * fail.
     */
    private fun idle(until: () -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    @Test
    fun passAsksForTheCarrierThenOpensTheCompletedScreen() {
        val viewModel = viewModel(ImmunizationStep.VACCINATION)
        // onReset is drained before reading the state, so methodTitle reflects the step from the
        // intent.
        viewModel.onReset()
        idle()
        assertEquals(ImmunizationStep.VACCINATION.methodTitle, viewModel.state.value.methodTitle)

        // The "PASS" method opens the carrier dialog and closes the method dialog, and it emits no
        // navigation yet.
        viewModel.onClickVerifyItem("PASS")
        idle()
        assertTrue(viewModel.state.value.showTelecomDialog)
        assertFalse(viewModel.state.value.showVerifyMethodDialog)
        assertTrue(events.isEmpty())

        // The chosen carrier code is carried into the navigation event.
        viewModel.onClickTelecomItem("02")
        // Waits for the event itself rather than a fixed drain, because it may arrive after the
        // state change.
        idle { events.isNotEmpty() }
        assertFalse(viewModel.state.value.showTelecomDialog)
        assertEquals(listOf(Event.NaviToVerifyCompleted("PASS", "02", ImmunizationStep.VACCINATION)), events)
    }

    @Test
    fun anotherMethodOpensTheCompletedScreenAtOnce() {
        // Any method other than "PASS" skips the carrier dialog and navigates with an empty
        // carrier string.
        val viewModel = viewModel(ImmunizationStep.INFANT_CHECK_UP)
        viewModel.onClickVerifyItem("KAKAO")
        idle { events.isNotEmpty() }
        assertFalse(viewModel.state.value.showTelecomDialog)
        assertEquals(listOf(Event.NaviToVerifyCompleted("KAKAO", "", ImmunizationStep.INFANT_CHECK_UP)), events)
    }

    @Test
    fun theCtaAsksForThePolicyUntilTheUserAgreedToIt() {
        val viewModel = viewModel(ImmunizationStep.VACCINATION)
        viewModel.onClickInfantManagementButton()
        // Waits for either dialog so the test does not hang when the wrong one appears; the
        // assertions then tell which one opened.
        idle { viewModel.state.value.showPolicyDialog || viewModel.state.value.showVerifyMethodDialog }
        assertTrue(viewModel.state.value.showPolicyDialog)
        assertFalse(viewModel.state.value.showVerifyMethodDialog)

        // The policy sheet: agreeing needs every item checked, then it saves the easy-verification setting.
        val sheet = ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[FilterViewModel::class.java]
        // Side effects of the policy sheet, collected like the events above.
        val effects = mutableListOf<NorlaVexAction.SideEffect>()
        sheet.effectFlow.onEach { effects += it }.launchIn(scope)
        idle()
        // Agreeing with nothing checked emits only the required-terms snackbar.
        sheet.onClickPolicyAgreement()
        idle { effects.isNotEmpty() }
        assertEquals(listOf(NorlaVexAction.SideEffect.ShowSnackBar("필수 약관에 동의해주세요.")), effects)
        sheet.onChangeCheckedAllAgreement(true)
        // Waits until checking all items shows in the sheet's state before agreeing again.
        idle { sheet.uiState.value.isAllAgreed }
        sheet.onClickPolicyAgreement()
        // The second agreement adds one effect; hiding the sheet is expected to be the last one.
        idle { effects.size > 1 }
        assertEquals(NorlaVexAction.SideEffect.HideBottomSheet, effects.last())

        viewModel.onClickPolicyCloseButton()
        idle()
        assertFalse(viewModel.state.value.showPolicyDialog)
        // With the agreement saved, the same CTA now opens the method dialog instead of the policy
        // dialog.
        viewModel.onClickInfantManagementButton()
        idle { viewModel.state.value.showVerifyMethodDialog }
        assertTrue(viewModel.state.value.showVerifyMethodDialog)
        assertFalse(viewModel.state.value.showPolicyDialog)
    }
}
