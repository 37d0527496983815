package com.valdevio.dallalia.feature.document.detail.checkup

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.checkup.PdfViewModel
import app.checkup.ViewerAction
import app.checkup.ViewerContract
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.feature.document.navigation.payload.SolriViaDetailPayload
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The check-up paper viewer (SolriViaDetailActivity, opened by its intent with its payload, its view model
 * made by the component) asks before deleting; the confirmed delete removes the paper on the server and closes
 * the viewer with the paper's id.
 */
@RunWith(PhoneTestRunner::class)
class SolriViaDetailActivityTest {

    /**
     * Set anew in each setUp and ended in tearDown, so every test sees the seed data fresh.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val context = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the refresh token is stored before the activity is
        // built.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /** The reception's papers as the server lists them (GET /v3/papers), for the seed user. */
    private fun receptionPapers(): String =
        OkHttpClient().newCall(
            Request.Builder().url(backend.baseUrl.trimEnd('/') + "/v3/papers?receptionId=reception-paper-3")
                .header("Authorization", "Bearer " + SeedData.ACCESS_TOKEN).build()
        ).execute().use { it.body!!.string() }

    @Test
    fun theConfirmedDeleteRemovesThePaperAndClosesTheViewer() {
        // Precondition: the server lists paper-4 before the delete, so the final assertFalse
        // proves a removal and does not pass on missing data.
        assertTrue(receptionPapers().contains("\"paper-4\""))
        val payload = SolriViaDetailPayload(isAgree = false, paperId = "paper-4")
        val intent = SolriViaDetailActivity.createIntent(RuntimeEnvironment.getApplication(), payload)
        val activity = Robolectric.buildActivity(SolriViaDetailActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[PdfViewModel::class.java]
        // Waits for the viewer's initial load to end before any action is sent.
        waitFor(stepMillis = 20) { !viewModel.state.value.showLoading }

        // In this flow, ErrorEvents opens the two-button delete question.
        viewModel.handleAction(ViewerAction.ErrorEvents)
        waitFor(stepMillis = 20) { viewModel.state.value.dialog.visible }
        assertEquals(ViewerContract.State.Dialog.DialogType.DOUBLE_BUTTON, viewModel.state.value.dialog.type)

        // Cancel hides the dialog, and the viewer stays open.
        viewModel.handleAction(ViewerAction.Cancel)
        waitFor(stepMillis = 20) { !viewModel.state.value.dialog.visible }
        assertFalse(activity.isFinishing)

        // The question is opened again, since Cancel closed it, so the confirm is sent while the
        // dialog shows.
        viewModel.handleAction(ViewerAction.ErrorEvents)
        waitFor(stepMillis = 20) { viewModel.state.value.dialog.visible }
        viewModel.handleAction(ViewerAction.DeleteConfirm)
        waitFor(stepMillis = 20) { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The viewer's result intent carries the deleted id under "paper_id".
        assertEquals("paper-4", shadowOf(activity).resultIntent.getStringExtra("paper_id"))

        // The server no longer lists it.
        assertFalse(receptionPapers().contains("\"paper-4\""))
    }
}
