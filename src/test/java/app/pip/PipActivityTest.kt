/*
 * Launches PipActivity against a signed-in backend whose reception list a test may edit first,
 * then waits for the views or for the finishing flag. The controller is kept in a field so that
 * tearDown can pause, stop and destroy whatever activity a test launched. tearDown also drains the
 * looper before ending the session.
 */
package app.pip

import android.os.Looper
import android.widget.TextView
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The floating waiting status: the window shows the first running receipt of today from
 * GET /v3/home/receptions with its place in the queue, and closes when none is left.
 */
@RunWith(PhoneTestRunner::class)
class PipActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * Stays null until launch runs, so tearDown skips the lifecycle calls when a test fails before
     * launching.
     */
    private var controller: ActivityController<PipActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    private fun launch(): PipActivity =
        Robolectric.buildActivity(PipActivity::class.java).also { controller = it }.setup().get()

    @Test
    fun showsTheRunningReceiptsPlaceInTheQueue() {
        val state = backend.state
        val now = state.now()
        // The user's receipt (reception-2) made just now, behind the other patient's one and one more.
        val index = state.receptions.indexOfFirst { it.id == "reception-2" }
        // Replacing the entry in place gives reception-2 a creation time of now, which makes it
        // today's running receipt.
        state.receptions[index] = state.receptions[index].copy(createdAt = now)
        // The copy of reception-1, made 30 seconds earlier, adds one more receipt ahead of the
        // user's in the queue.
        state.receptions += state.receptions.first { it.id == "reception-1" }
            .copy(id = "reception-ahead", createdAt = now.minusSeconds(30))

        val activity = launch()
        waitFor { activity.findViewById<TextView>(R.id.displayTitleTextView)?.text?.isNotEmpty() == true }
        val title = activity.findViewById<TextView>(R.id.displayTitleTextView)!!

        assertEquals("대기순서 2번", title.text.toString())
        assertEquals("Sunny Pediatric Clinic", activity.findViewById<TextView>(R.id.hospitalTitleTextView)!!.text.toString())
    }

    @Test
    fun closesWhenNoReceiptIsRunning() {
        // Marking every receipt of the user COMPLETE leaves none running, which should make the
        // window finish on its own.
        backend.state.receptions.filter { it.userId == SeedData.USER_ID }.forEach { it.state = "COMPLETE" }

        val activity = launch()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
    }
}
