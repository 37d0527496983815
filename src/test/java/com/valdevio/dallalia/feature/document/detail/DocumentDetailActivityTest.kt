package com.valdevio.dallalia.feature.document.detail

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.document.PaperAction
import app.document.StateViewModel
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.shared.enumeration.document.PaperType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * A paper's detail (DocumentDetailActivity, opened by its intent, injected and given its view model by the
 * component) shows the papers that the server issues, with the title of their type, and hides its loading
 * dialog once they are in.
 */
@RunWith(PhoneTestRunner::class)
class DocumentDetailActivityTest {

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
        TestSession.end(backend)
    }

    private fun open(vararg paperIds: String): DocumentDetailActivity {
        val intent = DocumentDetailActivity.createIntent(
            RuntimeEnvironment.getApplication(), paperIds.toList(), "FEE", null, true, true
        )
        return Robolectric.buildActivity(DocumentDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePapersAreIssuedByTheServer() {
        // One paper, as the visit's papers page opens it (its id in a one-element list).
        val activity = open("paper-1")
        val viewModel = ViewModelProvider(activity)[StateViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.uiState.value.imageUrls.size == 1 }

        // The paper's file, at its address on the server.
        val url = viewModel.uiState.value.imageUrls.single()
        assertTrue(url, url.startsWith("http://") && url.endsWith(":${backend.port}/files/papers/paper-1.png"))
        assertEquals("진료비 영수증", viewModel.uiState.value.title)
        assertFalse(viewModel.uiState.value.isShowProgressDialog)

        // 저장: the download overlay goes once the paper is saved, and the saved box shows.
        viewModel.dispatch(PaperAction.RequestSaveDocumentPapers(listOf("paper-1"), PaperType.FEE))
        waitFor(stepMillis = 20) { viewModel.uiState.value.isShowCompletedSavePaperDialog }
        // The save asks with isAgree false: the server takes it for the paper already issued with the agreement.
        assertTrue(viewModel.uiState.value.isShowCompletedSavePaperDialog)
        assertFalse(viewModel.uiState.value.isShowDownloadProgressDialog)
    }

    @Test
    fun deletingThePaperEndsThePage() {
        val activity = open("paper-1")
        val viewModel = ViewModelProvider(activity)[StateViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.uiState.value.imageUrls.size == 1 }

        // 삭제 > 확인: the server deletes it, the page closes with its id and its loading hidden.
        viewModel.dispatch(PaperAction.OnClickDeleteDialogConfirmButton(listOf("paper-1")))
        waitFor(stepMillis = 20) { activity.isFinishing && !viewModel.uiState.value.isShowProgressDialog }
        assertFalse(viewModel.uiState.value.isShowProgressDialog)
        assertTrue(activity.isFinishing)
        assertEquals("paper-1", Shadows.shadowOf(activity).resultIntent.getStringExtra("paper_id"))
    }
}
