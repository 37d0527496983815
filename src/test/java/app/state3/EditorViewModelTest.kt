/*
 * Builds EditorViewModel the way the activity would. It uses an activity started with the extras
 * from NorlaVexCompletedActivity.createIntent and a ViewModelFactoryHelper factory wrapping the
 * activity's default one, against a signed-in backend session. Navigation effects are collected
 * into a list on a main-dispatcher scope. The test walks through start, the wait before the
 * confirm button turns on, a submit that the backend fails, and the dismissal of the error dialog.
 * Between steps it idles the main looper until each state change has landed.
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
import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexCompletedActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import norlavex.NorlaVexEvent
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
import java.time.Duration

/**
 * The quick verification's waiting screen, its view model made by the component for the
 * intent NorlaVexCompletedActivity.createIntent builds: it shows the chosen method, lets the user
 * confirm after a while, and when the government service fails the check it shows the error, whose
 * dismissal leaves the screen.
 */
@RunWith(PhoneTestRunner::class)
class EditorViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStandIn
    /**
     * Dispatchers.Main runs on Robolectric's main looper, so effects only arrive when that looper
     * is idled. The scope is cancelled in tearDown before the backend ends.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        scope.cancel()
        TestSession.end(backend)
    }

    /**
     * Idles the main looper and checks until, sleeping 20 ms between tries, for at most ten
     * seconds. On timeout it returns quietly and leaves the next assertion to fail.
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
    fun aFailedGovernmentCheckShowsItsErrorAndLeaves() {
        // The extras that NorlaVexCompletedActivity.createIntent puts (the method chosen on the guide screen).
        val intent = Intent(context, ComponentActivity::class.java)
            .putExtras(NorlaVexCompletedActivity.createIntent(context, "KAKAO", "", ImmunizationStep.VACCINATION))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        val factory = ViewModelFactoryHelper.forActivity(activity, activity.defaultViewModelProviderFactory)
        // Created through the activity's store, factory and creation extras, which gives the view
        // model access to the intent's extras.
        val viewModel = ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[EditorViewModel::class.java]
        val effects = mutableListOf<NorlaVexEvent.NaviEvent>()
        // Collection starts before any action, so effects sent later are not missed.
        viewModel.effectFlow.onEach { effects += it }.launchIn(scope)

        // onStart turns the KAKAO extra into a label and an icon.
        viewModel.onStart()
        idle { viewModel.uiState.value.method.isNotEmpty() }
        assertEquals("카카오톡", viewModel.uiState.value.method)
        assertEquals(com.valdevio.dallalia.R.drawable.ic_kakao, viewModel.uiState.value.methodResource)
        // Confirm is off right after start.
        assertFalse(viewModel.uiState.value.isSelected)

        // The confirm button comes on after five seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(viewModel.uiState.value.isSelected)

        viewModel.onClickSubmitButton()
        idle { viewModel.uiState.value.showErrorDialog.visible }
        assertTrue(viewModel.uiState.value.showErrorDialog.visible)
        // The dialog shows the backend's failure text, and loading is off by the time the dialog
        // is up.
        assertEquals("query 1: the government service can't be reached", viewModel.uiState.value.showErrorDialog.message)
        assertFalse(viewModel.uiState.value.showLoading)

        // Dismissing hides the dialog and emits exactly one NaviToBack.
        viewModel.onDismissErrorDialog()
        idle { effects.isNotEmpty() }
        assertFalse(viewModel.uiState.value.showErrorDialog.visible)
        assertEquals(listOf<NorlaVexEvent.NaviEvent>(NorlaVexEvent.NaviEvent.NaviToBack), effects)
    }
}
