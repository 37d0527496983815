package com.valdevio.dallalia.reception

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.reservation.calendar.ReceptionCalendarState
import backend.BackendStandIn
import calendar.ReservationCalendarAction
import com.valdevio.dallalia.DdocdocApplication
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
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
 * After the patient and the room, the reservation container's calendar page shows the room's bookable
 * days and a picked day's times from the backend stand-in; a picked time moves on to the agreement page, where
 * agreeing books the reservation at the stand-in.
 */
@RunWith(PhoneTestRunner::class)
class ReservationCalendarAgreementTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<ReservationContainerActivity>? = null
    private val seoul = ZoneId.of("Asia/Seoul")

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        // The stand-in's day starts the app's current month, so every weekday of the month shown is bookable.
        backend.state.clock = Clock.fixed(LocalDate.now().withDayOfMonth(1).atStartOfDay(seoul).toInstant(), seoul)
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun texts(): List<String> = composeTexts(controller!!.get().window.decorView)

    private fun click(text: String) {
        val node = composeNodes(controller!!.get().window.decorView)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Opens the container as the hospital page does, picks the child, the room, a symptom and its detail, and moves on. */
    private fun openCalendar(symptom: String = "감기/발열", detail: String = "기침"): ReceptionViewModel {
        val intent = ReservationIntentFactory().createIntent(
            ApplicationProvider.getApplicationContext<DdocdocApplication>(), "hospital-1", "Sunny Pediatric Clinic", "RESERVATION", emptyList(), "hospital_detail"
        )
        controller = Robolectric.buildActivity(ReservationContainerActivity::class.java, intent).setup()
        val viewModel = ViewModelProvider(controller!!.get())[ReceptionViewModel::class.java]
        waitFor(stepMillis = 20) { "Han Jiwoo" in texts() }
        click("Han Jiwoo")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.userState.selectedItems.isNotEmpty() }
        click("다음")
        waitFor(stepMillis = 20) { "Pediatrics" in texts() }
        click("Pediatrics")
        waitFor(stepMillis = 20) { symptom in texts() }
        click(symptom)
        waitFor(stepMillis = 20) { detail in texts() }
        click(detail)
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.informationState.isValid() }
        click("다음")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.calendarState.calendarItems.isNotEmpty() }
        return viewModel
    }

    /**
     * Picks the month's first bookable day and its 09:00 (free in the stand-in's fresh state) with the page's own
     * actions, as taps on them send: the page's lazy lists don't lay out their new cells under Robolectric.
     */
    private fun pickDayAndTime(viewModel: ReceptionViewModel): String {
        val day = viewModel.stateFlow.value.calendarState.calendarItems
            .first { it.state == ReceptionCalendarState.CalendarItem.CalendarItemState.POSSIBILITY }
        viewModel.dispatch(ReservationCalendarAction.SelectDate(day.date))
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.calendarState.timeItems.isNotEmpty() }
        viewModel.dispatch(ReservationCalendarAction.SelectTime("09:00"))
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.calendarState.isReadyToReserve }
        return day.date
    }

    @Test
    fun theCalendarPageShowsTheRoomsDaysAndAPickedDaysTimesFromTheStandIn() {
        val viewModel = openCalendar()
        val days = viewModel.stateFlow.value.calendarState.calendarItems.filter { it.date.isNotEmpty() }
        assertEquals(LocalDate.now().lengthOfMonth(), days.size)
        // The stand-in closes Sundays and opens the other days.
        assertTrue(days.filter { LocalDate.parse(it.date).dayOfWeek.value == 7 }
            .all { it.state == ReceptionCalendarState.CalendarItem.CalendarItemState.CLOSE_DAY })
        // Without a time, next only tells what is missing.
        click("다음")
        // The press is handled off the main thread: give a wrong move on its second to show before a time is picked.
        waitFor(timeoutMillis = 1_000, stepMillis = 20) { viewModel.stateFlow.value.currentState != ReceptionCalendarState::class }
        assertEquals(ReceptionCalendarState::class, viewModel.stateFlow.value.currentState)
        val date = pickDayAndTime(viewModel)
        // The day's hours and half-hour times, as the stand-in offers them (weekdays 9-18, Saturdays 9-13).
        val times = viewModel.stateFlow.value.calendarState.timeItems.flatMap { slot -> slot.times.map { it.time } }
        assertEquals(if (LocalDate.parse(date).dayOfWeek.value == 6) 8 else 18, times.size)
        assertEquals(listOf("09:00", "09:30"), times.take(2))
        // The page's bar shows the picked day and time.
        assertTrue(texts().toString(), texts().any { it.startsWith("-" + date.replace('-', '/')) && it.endsWith("09:00") })
        click("다음")
        waitFor(stepMillis = 20) { viewModel.stateFlow.value.currentState == ReceptionAgreementState::class }
        assertEquals(ReceptionAgreementState::class, viewModel.stateFlow.value.currentState)
    }

    @Test
    fun agreeingOnTheAgreementPageBooksTheReservationAtTheStandIn() {
        val viewModel = openCalendar()
        val date = pickDayAndTime(viewModel)
        click("다음")
        waitFor(stepMillis = 20) { "동의하고 예약하기" in texts() && viewModel.stateFlow.value.agreementState.title.isNotEmpty() }
        assertTrue(texts().toString(), "예약을 변경하려면 취소 후 다시 예약해주세요." in texts())
        if (viewModel.stateFlow.value.agreementState.isShowThirdPartyAgreementCheckbox) click("개인정보 제3자 제공동의")
        val before = backend.state.receptions.size
        click("동의하고 예약하기")
        waitFor(stepMillis = 20) { backend.state.receptions.size > before }
        val booked = backend.state.receptions.last()
        assertEquals("child-1", booked.familyMemberId)
        assertEquals("hospital-1-room-1", booked.unitKey)
        assertEquals(LocalDate.parse(date).atTime(9, 0).atZone(seoul).toInstant(), booked.reservationAt)
    }

    @Test
    fun bookingTheInfantCheckupOpensTheChildsCheckupForm() {
        // The room's symptoms come with the hospital's service types (EXAMINATION_INFANTS).
        val viewModel = openCalendar("영유아검진", "건강검진")
        pickDayAndTime(viewModel)
        click("다음")
        waitFor(stepMillis = 20) { "동의하고 예약하기" in texts() && viewModel.stateFlow.value.agreementState.title.isNotEmpty() }
        if (viewModel.stateFlow.value.agreementState.isShowThirdPartyAgreementCheckbox) click("개인정보 제3자 제공동의")
        click("동의하고 예약하기")
        val started = mutableListOf<android.content.Intent>()
        waitFor(stepMillis = 20) {
            generateSequence { shadowOf(controller!!.get()).nextStartedActivity }.forEach { started += it }
            started.any { it.getSerializableExtra("FRAGMENT_CLASS") == com.valdevio.dallalia.ui.view.infant_examination.InfantExaminationFragment::class.java }
        }
        val form = started.first { it.getSerializableExtra("FRAGMENT_CLASS") != null }.getBundleExtra("FRAGMENT_BUNDLE")!!
        assertEquals(listOf("child-1", backend.state.receptions.last().id), listOf(form.getString("childId"), form.getString("reservationId")))
    }
}
