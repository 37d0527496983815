package com.valdevio.dallalia.ui.view.document.detail

import android.content.Intent
import android.os.Looper
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.document.papers.DocumentPapersActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeTexts
import start.viewTexts
import start.waitFor
import start.overlappingTexts

/**
 * In the document box's check-up tab, "검사 결과지 확인" opens an inspection result as the server keeps it.
 */
@RunWith(PhoneTestRunner::class)
class InspectionDocumentDetailTest {

    private lateinit var backend: BackendStandIn
    /**
     * Holds both activities' controllers; tearDown walks them reversed, so the detail screen
     * closes before the box.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        // Destroys the detail activity before the box that started it, then drains the looper
        // before the session ends.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    @Test
    fun anInspectionResultOpensWithItsItems() {
        val box = Robolectric.buildActivity(DocumentPapersActivity::class.java, DocumentPapersActivity.createIntent(RuntimeEnvironment.getApplication()))
            .also { controllers += it.setup() }.get()
        waitFor(stepMillis = 20) { "검진/검사 결과지" in composeTexts(box.window.decorView) }
        composeClick(box.window.decorView, "검진/검사 결과지")
        waitFor(stepMillis = 20) { "검사 결과지 확인" in composeTexts(box.window.decorView) }
        composeClick(box.window.decorView, "검사 결과지 확인")
        var opened: Intent? = null
        // Peeking leaves the intent in the queue; the loop ends once the button click has started
        // something.
        waitFor { opened = shadowOf(box).peekNextStartedActivityForResult()?.intent; opened != null }
        // NavigationActivity hosts whichever fragment class this extra names.
        assertEquals(InspectionDocumentDetailFragment::class.java, opened!!.getSerializableExtra("FRAGMENT_CLASS"))

        val detail = Robolectric.buildActivity(NavigationActivity::class.java, opened).also { controllers += it.setup() }.get()
        fun fragment() = detail.supportFragmentManager.fragments.filterIsInstance<InspectionDocumentDetailFragment>().firstOrNull()
        // Polls until the fragment is attached and its view shows the expected child's name, which
        // means the server response has been bound.
        waitFor(stepMillis = 20) { fragment()?.view?.let { "Han Jiwoo" in viewTexts(it) } == true }

        // The result of the first child's inspection at hospital-1, as the server keeps it.
        val texts = viewTexts(fragment()!!.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Sunny Pediatric Clinic", "Han Jiwoo", "2026/10/15")))
        // Its result items are listed, each readable.
        assertTrue(texts.toString(), texts.containsAll(listOf("Hemoglobin", "12.8", "11.5-15.5")))
        // An empty list of overlapping text pairs is the readability check: no two shown texts
        // cover each other.
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(fragment()!!.requireView()))
    }
}
