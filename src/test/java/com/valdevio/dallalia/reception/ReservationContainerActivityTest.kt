package com.valdevio.dallalia.reception

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.reception.ReceptionInformationState
import app.reservation.calendar.ReceptionCalendarState
import backend.BackendStandIn
import com.valdevio.dallalia.DdocdocApplication
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import reception4.ReceptionViewModel
import start.PhoneTestRunner
import start.TestSession
import start.composeNodes
import start.composeTexts
import start.waitFor

/**
 * Every reservation caller's intent (ReservationIntentFactory) opens the container on the hospital's
 * patient page, filled from the backend stand-in; a picked child and the next button move it on to the
 * information page.
 */
@RunWith(PhoneTestRunner::class)
class ReservationContainerActivityTest {

    /**
     * Set afresh for each test from TestSession.startSignedIn; the penalty test changes its state
     * before the activity opens.
     */
    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<DdocdocApplication>()
    /**
     * Null until open() runs, so the safe calls in tearDown skip the lifecycle for a test that
     * failed before building the activity.
     */
    private var controller: ActivityController<ReservationContainerActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        // Runs main-looper tasks posted during destroy, for 100 ms of virtual time, before the
        // session ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun nodes(activity: ReservationContainerActivity): List<SemanticsNode> = composeNodes(activity.window.decorView)

    private fun texts(activity: ReservationContainerActivity): List<String> = composeTexts(activity.window.decorView)

    /**
     * Takes the first node whose Text property holds exactly the given string, then walks up
     * through its parents to the nearest node with an OnClick action and invokes it, so a label
     * inside a clickable row clicks the row. Throws NoSuchElementException if no node has the text
     * or no ancestor is clickable.
     */
    private fun click(activity: ReservationContainerActivity, text: String) {
        val node = nodes(activity).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun open(): ReservationContainerActivity {
        val intent = ReservationIntentFactory().createIntent(
            context, "hospital-1", "Sunny Pediatric Clinic", "RESERVATION", emptyList(), "hospital_detail"
        )
        // setup() drives create, start, resume and visible, so the Compose content exists before
        // polling starts.
        controller = Robolectric.buildActivity(ReservationContainerActivity::class.java, intent).setup()
        val activity = controller!!.get()
        waitFor(stepMillis = 20) { "Han Jiwoo" in texts(activity) }
        return activity
    }

    @Test
    fun opensOnTheHospitalsPatientPageWithTheStandInsFamily() {
        val activity = open()
        val shown = texts(activity)
        assertTrue(shown.toString(), "Sunny Pediatric Clinic" in shown)
        assertTrue(shown.toString(), "Han Seoyeon" in shown)
        assertTrue(shown.toString(), "Han Jiwoo" in shown)
    }

    @Test
    fun aPickedChildMovesTheReservationOnToTheInformationPage() {
        val activity = open()
        // ViewModelProvider(activity) returns the instance the activity's pages share, so its
        // stateFlow reflects the clicks.
        val viewModel = ViewModelProvider(activity)[ReceptionViewModel::class.java]
        click(activity, "Han Jiwoo")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.userState.selectedItems.isNotEmpty() }
        assertEquals(listOf("child-1"), viewModel.stateFlow.value.userState.selectedItems.map { it.id })
        // The intent asks for no SSN input, so the user page's MoveToNextPage comes back to the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        click(activity, "다음")
        // currentState holds a KClass, so it is compared to the page state's class, not to an
        // instance.
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.currentState == ReceptionInformationState::class }
        assertEquals(ReceptionInformationState::class, viewModel.stateFlow.value.currentState)
    }

    @Test
    fun nextWithoutAPickShowsThePatientPagesMessage() {
        val activity = open()
        // No child is picked, so the next button leaves the page where it is and shows the message
        // waited for below.
        click(activity, "다음")
        waitFor(stepMillis = 20) { "진료 대상을 선택해 주세요." in texts(activity) }
        assertTrue(texts(activity).toString(), "진료 대상을 선택해 주세요." in texts(activity))
    }

    @Test
    fun theInformationPageListsTheHospitalsRoomAndItsSymptomsAndMovesOnToTheCalendar() {
        val activity = open()
        val viewModel = ViewModelProvider(activity)[ReceptionViewModel::class.java]
        click(activity, "Han Jiwoo")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.userState.selectedItems.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        click(activity, "다음")
        // The page asks the stand-in for the hospital's reservation rooms: its one Pediatrics room.
        waitFor(stepMillis = 20) { "Pediatrics" in texts(activity) }
        assertTrue(texts(activity).toString(), "진료실 선택" in texts(activity))
        click(activity, "Pediatrics")
        waitFor(stepMillis = 20) { "감기/발열" in texts(activity) }
        val shown = texts(activity)
        assertTrue(shown.toString(), listOf("감기/발열", "배탈/설사", "예방접종").all { it in shown })
        assertEquals("hospital-1-room-1", viewModel.stateFlow.value.informationState.telvoLinState.findSelectedItem()?.unitKey)
        click(activity, "감기/발열")
        waitFor(stepMillis = 20) { "기침" in texts(activity) }
        click(activity, "기침")
        // The next click waits for isValid, so the click does not come before both picks reach the
        // state.
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.informationState.isValid() }
        click(activity, "다음")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.currentState == ReceptionCalendarState::class }
        assertEquals(ReceptionCalendarState::class, viewModel.stateFlow.value.currentState)
        // The information page's loads are done: the loading dialog no longer covers the pages.
        assertFalse(viewModel.stateFlow.value.isLoading)
    }

    @Test
    fun aReservationCancelledThisMonthShowsThePenaltyWarning() {
        // The user's in-progress reservation cancelled now counts toward the 30-day reservation penalty.
        backend.state.receptions.first { it.userId == "user-1" && it.type == "RESERVATION" }
            .apply { state = "RESERVATION_CANCEL"; updatedAt = backend.state.now() }
        val viewModel = ViewModelProvider(open())[ReceptionViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.penaltyDialogState.isVisible }
        val dialog = viewModel.stateFlow.value.penaltyDialogState
        assertTrue(dialog.isVisible)
        assertEquals("예약 페널티 현황 안내", dialog.title)
        // Exactly one: the single reservation whose state was changed to cancelled above.
        assertEquals(1, dialog.penaltyCount)
    }
}
