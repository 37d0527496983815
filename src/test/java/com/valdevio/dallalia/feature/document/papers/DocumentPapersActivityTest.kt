package com.valdevio.dallalia.feature.document.papers

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.document.papers.DocumentEvent
import app.document.papers.DocumentListContract
import app.document.papers.ReducingViewModel
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import com.valdevio.dallalia.feature.document.password.browser.DocumentBrowserPasswordActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * J17.1/J17.2: the document box (DocumentPapersActivity, opened by its intent, injected and its view model made by
 * the component) lists the hospital papers and the check-up papers that the server holds; papers behind the
 * document PIN open the PIN screen; a check-up paper that can't be read any more is deleted after a confirmation.
 */
@RunWith(PhoneTestRunner::class)
class DocumentPapersActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        // Compose's frame dispatcher is one for the whole process: close the screen and let its last frame run,
        // or the next test's Compose screens never draw.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private var controller: ActivityController<DocumentPapersActivity>? = null

    private fun open(): Pair<DocumentPapersActivity, ReducingViewModel> {
        val intent = DocumentPapersActivity.createIntent(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(DocumentPapersActivity::class.java, intent).setup()
        val activity = controller!!.get()
        val viewModel = ViewModelProvider(activity)[ReducingViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.let { it.isFetched && it.hospitalDocuments.isNotEmpty() && it.checkupDocuments.isNotEmpty() } }
        return activity to viewModel
    }

    @Test
    fun listsTheHospitalAndCheckUpPapersOfTheServer() {
        val (_, viewModel) = open()
        val state = viewModel.stateFlow.value
        // Hospital papers: one card per reception, grouped by day, newest first.
        val receptions = state.hospitalDocuments.values.flatten()
        assertEquals(listOf("reception-paper-1", "reception-paper-2", "reception-paper-3"), receptions.map { it.receptionId })
        assertEquals(3, state.hospitalDocuments.size)
        assertEquals("12,300원", receptions.first().patientAmount)
        // Without the document PIN kept on the phone, the detail statement counts as behind the PIN: the card
        // names only the receipt, and its download asks for the PIN.
        assertEquals("진료비 영수증", receptions.first().getPaperShortTitles())
        assertFalse(receptions.first().areAllPapersDecrypted())
        // Check-up papers (asked with type RESULT_SHEET): the inspection result opens as an inspection paper.
        assertEquals(listOf("checkup-paper-1", "checkup-paper-2", "checkup-paper-3"), state.checkupDocuments.map { it.paperId })
        assertTrue(state.checkupDocuments[1].isInspection)
        assertFalse(state.checkupDocuments[2].isAccessible)
        assertTrue(state.isAllLoadedHospitalDocument)

        // The check-up tab shows its page.
        viewModel.dispatch(DocumentEvent.OnClickTab(DocumentListContract.State.Tab.CHECKUP))
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.selectedTab == DocumentListContract.State.Tab.CHECKUP }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(DocumentListContract.State.Tab.CHECKUP, viewModel.stateFlow.value.selectedTab)
    }

    @Test
    fun papersBehindThePinOpenThePinScreen() {
        val (activity, viewModel) = open()
        // reception-paper-2's prescription is behind the document PIN: its download asks for the PIN first.
        viewModel.dispatch(DocumentEvent.OnClickDownloadPapers("reception-paper-2"))
        var started = shadowOf(activity).nextStartedActivity
        val deadline = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            started = shadowOf(activity).nextStartedActivity
        }
        assertEquals(DocumentBrowserPasswordActivity::class.java.name, started!!.component!!.className)
        val payload = started.extras!!.keySet().map { started.extras!!.get(it) }.filterIsInstance<DocumentBrowserPasswordPayload>().single()
        assertEquals("reception-paper-2", payload.receptionId)
    }

    @Test
    fun anUnreadableCheckUpPaperIsDeletedAfterTheConfirmation() {
        val (_, viewModel) = open()
        viewModel.dispatch(DocumentEvent.OnClickCheckUpDeleteButton("checkup-paper-3"))
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.dialog.visible }
        val dialog = viewModel.stateFlow.value.dialog
        assertEquals(DocumentListContract.State.Dialog.ButtonType.DOUBLE, dialog.buttonType)
        assertEquals("checkup-paper-3", dialog.paperId)

        viewModel.dispatch(DocumentEvent.OnClickCheckUpDeleteSubmitButton(dialog.paperId))
        waitFor(stepMillis = 20) { !viewModel.stateFlow.value.dialog.visible }
        assertEquals(listOf("checkup-paper-1", "checkup-paper-2"), viewModel.stateFlow.value.checkupDocuments.map { it.paperId })
    }
}
