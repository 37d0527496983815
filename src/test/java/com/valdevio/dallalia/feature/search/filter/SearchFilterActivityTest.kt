package com.valdevio.dallalia.feature.search.filter

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeTextColor
import start.composeTexts
import start.waitFor

/**
 * The search filter screen, opened by its intent and injected by the component, lists the server's
 * filter options with the caller's preset ticked; applying hands the chosen filters back to the caller.
 */
@RunWith(PhoneTestRunner::class)
class SearchFilterActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<SearchFilterActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        // Compose's frame dispatcher is one for the whole process: a frame that this screen asked for and
        // never drew would stay pending on this test's choreographer, which Robolectric replaces for the
        // next test, and the next Compose screens would never draw. Close the screen and let its last
        // frame run.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    @Test
    fun listsTheServersOptionsWithThePresetTickedAndAppliesTheChoice() {
        val intent = SearchFilterActivity.createIntent(
            ApplicationProvider.getApplicationContext(), mapOf("theme" to "theme-night", "parking" to "true"))
        val controller = Robolectric.buildActivity(SearchFilterActivity::class.java, intent).setup()
        this.controller = controller
        val activity = controller.get()
        val viewModel = ViewModelProvider(activity)[SearchFilterViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.themeList.isNotEmpty() }

        val state = viewModel.stateFlow.value
        // The inactive seed theme is not offered; the preset theme and parking come ticked.
        assertEquals(listOf("theme-night", "theme-holiday", "theme-infant"), state.themeList.map { it.id })
        assertEquals(listOf(true, false, false), state.themeList.map { it.isSelected })
        assertTrue(state.isParkingChecked)
        assertEquals(5, state.equipmentList.size)
        assertEquals(4, state.getDisplayedEquipmentList().size)

        viewModel.onClickTheme(state.themeList[2])
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.themeList[2].isSelected }
        viewModel.onClickApply()
        waitFor(stepMillis = 20) { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        @Suppress("UNCHECKED_CAST")
        val applied = result.resultIntent.getSerializableExtra("selectedQueryMap") as Map<String, Any>
        assertEquals("theme-night,theme-infant", applied["theme"])
        assertEquals("true", applied["parking"])
    }

    /** The section headings are drawn in a colour a person reads; the 주차장 label ticks its box. */
    @Test
    @Config(qualifiers = "h1000dp")
    fun theHeadingsReadAndTheParkingLabelTicksIt() {
        val controller = Robolectric.buildActivity(SearchFilterActivity::class.java,
            SearchFilterActivity.createIntent(ApplicationProvider.getApplicationContext(), emptyMap())).setup()
        this.controller = controller
        val root = controller.get().window.decorView
        waitFor(stepMillis = 20) { "테마" in composeTexts(root) }
        assertNotEquals(androidx.compose.ui.graphics.Color.White, composeTextColor(root, "테마"))

        composeClick(root, "주차장")
        val viewModel = ViewModelProvider(controller.get())[SearchFilterViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.isParkingChecked }
        assertTrue(viewModel.stateFlow.value.isParkingChecked)
    }
}
