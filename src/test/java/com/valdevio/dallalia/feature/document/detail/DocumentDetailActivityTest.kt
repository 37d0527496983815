package com.valdevio.dallalia.feature.document.detail

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.document.StateViewModel
import app.network.BackendOverride
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/**
 * J17: a paper's detail (DocumentDetailActivity, opened by its intent, injected and given its view model by the
 * component) shows the papers that the server issues, with the title of their type, and hides its loading
 * dialog once they are in.
 */
@RunWith(PhoneTestRunner::class)
class DocumentDetailActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun open(vararg paperIds: String): DocumentDetailActivity {
        val intent = DocumentDetailActivity.createIntent(
            RuntimeEnvironment.getApplication(), paperIds.toList(), "FEE", null, true, true
        )
        return Robolectric.buildActivity(DocumentDetailActivity::class.java, intent).setup().get()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun thePapersAreIssuedByTheServer() {
        val activity = open("paper-1", "paper-2")
        val viewModel = ViewModelProvider(activity)[StateViewModel::class.java]
        waitUntil { viewModel.uiState.value.imageUrls.size == 2 }

        assertEquals(listOf("/files/papers/paper-1.png", "/files/papers/paper-2.png"), viewModel.uiState.value.imageUrls)
        assertEquals("진료비 영수증", viewModel.uiState.value.title)
        assertFalse(viewModel.uiState.value.isShowProgressDialog)
    }
}
