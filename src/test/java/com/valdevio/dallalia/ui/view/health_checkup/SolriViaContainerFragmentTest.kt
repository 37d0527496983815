package com.valdevio.dallalia.ui.view.health_checkup

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.agreement3.SolriViaReservationViewModel
import app.agreement3.SolriViaReservationViewModel.SelectedReservation
import app.hospital.injection.HospitalCompatNavigator
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import componentsupport.ComponentSource
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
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
import start.viewTexts
import start.waitFor

/**
 * The hospital detail's check-up button opens the check-up reservation container (through the
 * hospital navigator's intent); its calendar page shows the hospital's check-up days from the server, a
 * booked day reaches the server and is listed among the user's receptions, and without an SSN nothing is sent.
 */
@RunWith(PhoneTestRunner::class)
class SolriViaContainerFragmentTest {

    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var controller: ActivityController<NavigationActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        // Tuesday 2026-12-15 in Seoul: the calendar runs from the 16th to 2027-02-15.
        backend.state.clock = Clock.fixed(Instant.parse("2026-12-15T01:00:00Z"), ZoneOffset.UTC)
        TestSession.signIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    /** The container as the hospital detail opens it, and the reservation model its pages share. */
    private fun open(userSsn: String): Pair<NavigationActivity, SolriViaReservationViewModel> {
        val intent = HospitalCompatNavigator().createSolriViaIntent(context, "hospital-1", "Sunny Pediatric Clinic", userSsn)
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).also { controller = it }.setup().get()
        return activity to ViewModelProvider(activity)[SolriViaReservationViewModel::class.java]
    }

    @Test
    fun theCalendarPageShowsTheHospitalsCheckUpDays() {
        val (activity, viewModel) = open("sealed-ssn")
        val guide = "오늘부터 1일 후부터 2개월 이내의 날짜를 예약할 수 있어요."
        waitFor { guide in viewTexts(activity.window.decorView) }

        assertTrue(viewTexts(activity.window.decorView).toString(), guide in viewTexts(activity.window.decorView))
        val days = viewModel.scheduleData.value!!.items
        assertEquals("2026-12-16", days.first().date)
        // Sundays take no check-up.
        assertEquals(ScheduleState.CLOSE_DAY, days.single { it.date == "2026-12-20" }.state)
        assertEquals(ScheduleState.POSSIBILITY, days.single { it.date == "2026-12-21" }.state)
    }

    @Test
    fun aBookedCheckUpReachesTheServerAndIsListed() {
        val (activity, viewModel) = open("sealed-ssn")
        waitFor { viewModel.scheduleData.value != null }

        val seeded = backend.state.receptions.map { it.id }.toSet()
        viewModel.actions.onDateSelected(SelectedReservation("2026-12-21", SelectedReservation.ReservationState.POSSIBILITY))
        viewModel.submitReservation()
        // The stand-in changes its lists under the state's lock while it answers the app, so they are read under it.
        waitFor { synchronized(backend.state) { backend.state.receptions.any { it.type == "NATIONAL_MEDICAL_EXMN_RESERVATION" && it.id !in seeded } } }

        val booked = synchronized(backend.state) { backend.state.receptions.single { it.type == "NATIONAL_MEDICAL_EXMN_RESERVATION" && it.id !in seeded } }
        assertEquals("hospital-1", booked.hospitalId)
        assertEquals(SeedData.USER_ID, booked.userId)
        assertEquals(Instant.parse("2026-12-21T00:00:00Z"), booked.reservationAt)
        // The home's in-progress list (ReceptionApi, as the home card reads it) now holds it.
        val component = (activity.application as ComponentSource).component as app.di.AppComponent.Component
        val listed = runBlocking {
            app.di2.ReceptionApiProvider.provide(component.retrofitBuilder(), component.apiClient()).getHomeReceptions()
        }
        assertTrue(listed.items.map { it.id }.toString(), listed.items.any { it.id == booked.id })
    }

    @Test
    fun withoutAnSsnNothingIsBooked() {
        // No SSN saved for the hospital: the container starts at the target inquiry, which names the user.
        val (activity, viewModel) = open("")
        waitFor { viewTexts(activity.window.decorView).any { it.contains("님의 검진 대상 여부를 조회해요.") } }
        assertTrue(viewTexts(activity.window.decorView).toString(), "Han Seoyeon님의 검진 대상 여부를 조회해요." in viewTexts(activity.window.decorView))

        val seeded = backend.state.receptions.map { it.id }.toSet()
        viewModel.actions.onDateSelected(SelectedReservation("2026-12-21", SelectedReservation.ReservationState.POSSIBILITY))
        viewModel.submitReservation()
        waitFor { viewModel.message.value != null }

        assertEquals("주민등록번호가 누락되었습니다.", viewModel.message.value)
        assertTrue(backend.state.receptions.none { it.type == "NATIONAL_MEDICAL_EXMN_RESERVATION" && it.id !in seeded })
    }
}
