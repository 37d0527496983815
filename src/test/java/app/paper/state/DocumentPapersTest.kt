/*
 * Builds PaperViewModel for one reception the way its screen does: from a payload extra on a
 * ComponentActivity's intent and the component's factory. It is then driven with actions against a
 * signed-in backend. The work finishes asynchronously, so each step dispatches an action and polls
 * the state or the collected events with waitFor before asserting. After the delete, the first
 * test opens a second view model for the same reception. Its list then shows what the server now
 * holds, not what the first view model removed locally.
 */
package app.paper.state

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPapersPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import viewmodels.ViewModelFactoryHelper

/**
 * The papers of one reception (DocumentDetailPapersActivity's view model, made by the component's
 * factory from the screen's "payload" extra) are loaded from the server; a paper still behind the PIN
 * leads to the PIN screen, an open one to the paper; deleting one removes it on the server and from the list.
 */
@RunWith(PhoneTestRunner::class)
class DocumentPapersTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /** The screen's extras, as DocumentDetailPapersActivity.createIntent puts them. */
    private fun open(receptionId: String): PaperViewModel {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComponentActivity::class.java)
            .putExtra("payload", DocumentPapersPayload(receptionId, "Seed Hospital"))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        // The component's factory reads the payload from the activity's intent, which is why the
        // extra is put on the intent before the activity is built.
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        // Each call builds a new activity with its own store, so this returns a fresh view model
        // rather than the one from an earlier open.
        return ViewModelProvider(activity, factory)[PaperViewModel::class.java]
    }

    @Test
    fun theReceptionsPapersAreListedAndOneIsDeleted() {
        val viewModel = open("reception-paper-1")
        viewModel.dispatch(PaperAction.Load)
        // Waiting on both conditions avoids asserting on a list that is filled while loading is
        // still shown.
        waitFor(stepMillis = 20) { viewModel.state.value.items.isNotEmpty() && !viewModel.state.value.showLoading }

        assertEquals(listOf("paper-1", "paper-2"), viewModel.state.value.items.map { it.paperId })
        assertEquals(listOf("진료비 영수증", "진료비 세부내역서"), viewModel.state.value.items.map { it.getPaperType().title })
        assertEquals("Seed Hospital", viewModel.state.value.title)
        assertFalse(viewModel.state.value.showLoading)

        // A delete click only opens the confirmation dialog; the paper stays listed until
        // ConfirmDelete is dispatched.
        viewModel.dispatch(PaperAction.DeleteClick("paper-2"))
        waitFor(stepMillis = 20) { viewModel.state.value.deletePaperDialog.visible }
        viewModel.dispatch(PaperAction.ConfirmDelete("paper-2"))
        waitFor(stepMillis = 20) { viewModel.state.value.items.size == 1 }
        assertEquals(listOf("paper-1"), viewModel.state.value.items.map { it.paperId })
        assertFalse(viewModel.state.value.deletePaperDialog.visible)

        // The server no longer lists it: a new screen shows the one paper left.
        val next = open("reception-paper-1")
        next.dispatch(PaperAction.Load)
        waitFor(stepMillis = 20) { next.state.value.items.isNotEmpty() }
        assertEquals(listOf("paper-1"), next.state.value.items.map { it.paperId })
    }

    @Test
    fun aPaperBehindThePinLeadsToThePinScreen() {
        val viewModel = open("reception-paper-2")
        val events = mutableListOf<PaperContract.Event>()
        // Collection starts on Main.immediate before Load, so the click's event cannot be emitted
        // before anyone listens. It is cancelled once the event arrives so the collector does not
        // outlive the test.
        val collecting = CoroutineScope(Dispatchers.Main.immediate).launch { viewModel.events.collect { events.add(it) } }
        viewModel.dispatch(PaperAction.Load)
        waitFor(stepMillis = 20) { viewModel.state.value.items.isNotEmpty() }
        val paper = viewModel.state.value.items.single()
        assertFalse(paper.isDecrypted)

        viewModel.dispatch(PaperAction.PaperClick(paper.paperId, paper.type, paper.isDecrypted))
        waitFor(stepMillis = 20) { events.isNotEmpty() }
        collecting.cancel()
        assertEquals(listOf(PaperContract.Event.NavigateToPasswordBrowser("paper-3")), events)
    }
}
