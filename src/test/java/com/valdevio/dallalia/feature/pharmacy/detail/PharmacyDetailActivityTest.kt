package com.valdevio.dallalia.feature.pharmacy.detail

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.valdevio.dallalia.DdocdocApplication
import java.time.Duration
import com.valdevio.dallalia.feature.map.find.FindRoadActivity
import com.valdevio.dallalia.feature.medical.modify.PharmacyModifyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import pharmacy.intent.PharmacyDetailIntentProvider
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import start.composeTexts
import start.waitFor

/**
 * The pharmacy detail opens with the intent of the detail navigator that the component gives the
 * favourite lists (PharmacyDetailIntentProvider), and shows the stand-in's pharmacy: name, address and hours;
 * its report button opens the change request for the pharmacy, its map picture find-road.
 */
@RunWith(PhoneTestRunner::class)
class PharmacyDetailActivityTest {

    /**
     * Set in setUp and passed back to TestSession.end in tearDown.
     */
    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<DdocdocApplication>()
    /**
     * Stays null until open() runs, so tearDown's safe calls skip the lifecycle calls when a test
     * fails before opening the screen.
     */
    private var controller: ActivityController<PharmacyDetailActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        // The screen is destroyed first, so work it queues while shutting down runs within the 100
        // ms idle, before the backend session ends.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(): PharmacyDetailActivity {
        // The same id comes back as the medicalId extra of the change request, which the report
        // test checks.
        val intent = PharmacyDetailIntentProvider(context).createIntent("drugstore-1")
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // composition exists.
        controller = Robolectric.buildActivity(PharmacyDetailActivity::class.java, intent).setup()
        val activity = controller!!.get()
        waitFor(stepMillis = 20) { "서울 강남구 강남대로 396" in composeTexts(activity.window.decorView) }
        return activity
    }

    /**
     * peekNextStartedActivity waits without consuming the start; nextStartedActivity then consumes
     * it, so each call returns the start that follows its own click.
     */
    private fun clickAndNextScreen(activity: PharmacyDetailActivity, text: String): android.content.Intent {
        composeClick(activity.window.decorView, text)
        waitFor(stepMillis = 20) { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theReportButtonOpensTheChangeRequestOfThePharmacy() {
        val next = clickAndNextScreen(open(), "정보수정 요청하기")
        // The class name is compared because the shadow only records the intent and does not start
        // the activity.
        assertEquals(PharmacyModifyActivity::class.java.name, next.component?.className)
        assertEquals("drugstore-1", next.getStringExtra("medicalId"))
    }

    @Test
    fun theMapPictureOpensFindRoad() {
        val next = clickAndNextScreen(open(), "지도보기")
        assertEquals(FindRoadActivity::class.java.name, next.component?.className)
    }

    @Test
    fun opensWithTheNavigatorsIntentAndShowsTheServersPharmacy() {
        // Each assertion passes the full list of composed texts as its message, so a failure
        // prints what the screen showed.
        val activity = open()
        val shown = composeTexts(activity.window.decorView)
        assertTrue(shown.toString(), "강남온누리약국" in shown)
        assertTrue(shown.toString(), "서울 강남구 강남대로 396" in shown)
        assertTrue(shown.toString(), "영업시간" in shown)
        // The subway stations near it, by line.
        assertTrue(shown.toString(), shown.any { it.contains("강남역") })
    }

    /**
     * Native graphics mode is needed for decor.draw to produce real pixels that the bitmap check
     * can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLocationHeadingIsDrawnReadably() {
        val decor = open().window.decorView
        // The section's heading under the tab of the same name.
        val heading = composeNodes(decor).last { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "위치정보" }
        }.boundsInWindow
        // The bitmap is the size of the decor view, so the heading's window bounds index straight
        // into it.
        val bitmap = android.graphics.Bitmap.createBitmap(decor.width, decor.height, android.graphics.Bitmap.Config.ARGB_8888)
        // The bitmap starts transparent, and transparent pixels have a red channel of 0. Painting
        // white first keeps undrawn pixels from counting as dark.
        android.graphics.Canvas(bitmap).also { it.drawColor(android.graphics.Color.WHITE); decor.draw(it) }
        // Takes the smallest red channel inside the heading's bounds. Dark text gives about 0 and
        // passes; white text on the white background gives 255 and fails.
        val darkest = (heading.left.toInt() until heading.right.toInt()).minOf { x ->
            (heading.top.toInt() until heading.bottom.toInt()).minOf { y -> android.graphics.Color.red(bitmap.getPixel(x, y)) }
        }
        // 0xC0 is 192, so at least one pixel of the heading must be clearly darker than the
        // background.
        assertTrue("darkest red channel $darkest", darkest < 0xC0)
    }
}
