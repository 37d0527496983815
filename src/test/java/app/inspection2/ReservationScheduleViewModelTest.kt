/*
 * Checks the reservation calendar's view model against a test backend whose clock is fixed. A
 * month load must return one state per day, closing days that have passed and Sundays. A day's
 * times must mark a slot that two confirmed reservations already hold as full, and leave that slot
 * out when only available times are shown. Each test waits on the view model's LiveData through
 * await(), and setUp fixes the hospital and unit that every load asks about.
 */
package app.inspection2

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.network.BackendOverride
import org.joda.time.DateTime
import backend.BackendStandIn
import backend.ReceptionRecord
import backend.SeedData
import com.valdevio.dallalia.presentation.enumeration.ReservationTimeStateType
import com.valdevio.dallalia.presentation.enumeration.ScheduleState
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationTime
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import viewmodels.ViewModelFactoryHelper

/**
 * The reservation calendar: the component's view model asks the stand-in for a room's bookable days of
 * the month and a day's times; with "only available" on, full and passed times are not offered.
 */
@RunWith(PhoneTestRunner::class)
class ReservationScheduleViewModelTest {
    // Monday 2026-12-14, 09:00 in Seoul.
    private val now = Instant.parse("2026-12-14T00:00:00Z")
    /**
     * The fixed clock defines "now" for the seed data and the backend, so which days count as
     * passed does not change between runs.
     */
    private val backend = BackendStandIn(SeedData.newState(Clock.fixed(now, ZoneOffset.UTC)))
    private lateinit var viewModel: ReservationScheduleViewModel

    @Before
    fun setUp() {
        backend.start()
        // The property points the app's network clients at this backend; it is set before the
        // activity and view model are built.
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        viewModel = ViewModelProvider(activity, factory)[ReservationScheduleViewModel::class.java]
        // Every later loadSchedule and loadTimes call asks about this hospital and unit.
        viewModel.setReservationTarget("hospital-1", "unit-1", null)
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * observeForever registers an observer that is never removed. If the LiveData already holds a
     * value, it is delivered at once and the wait ends immediately; otherwise the wait lasts until
     * the first value arrives.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor(timeoutMillis = 15_000) { value != null }
        return value!!
    }

    @Test
    fun theMonthListsBookableDaysOnly() {
        // The month containing the given day is requested, so a December day returns 31 entries.
        viewModel.loadSchedule(DateTime("2026-12-16"))
        // Keying by date would merge duplicate days, so a size of 31 also shows one entry per day.
        val days = viewModel.streams.scheduleDateLiveData.await().associate { it.date to it.state }
        assertEquals(31, days.size)
        assertEquals(ScheduleState.CLOSE_DAY, days["2026-12-11"]) // passed
        assertEquals(ScheduleState.POSSIBILITY, days["2026-12-19"]) // Saturday morning
        assertEquals(ScheduleState.CLOSE_DAY, days["2026-12-20"]) // Sunday
        assertEquals(ScheduleState.POSSIBILITY, days["2026-12-21"])
    }

    @Test
    fun aFullTimeIsNotOfferedWhenOnlyAvailableTimesAreShown() {
        // 01:00 UTC is 10:00 in Seoul (UTC+9), the slot the next lines fill.
        val tenAm = Instant.parse("2026-12-21T01:00:00Z")
        // Two confirmed reservations for the same unit and instant are written straight into the
        // backend state; the assertions expect that to make the slot full.
        repeat(2) { n ->
            backend.state.receptions += ReceptionRecord(
                id = "full-$n", userId = SeedData.USER_ID, familyMemberId = null, hospitalId = "hospital-1",
                type = "RESERVATION", state = "RESERVATION_CONFIRM", visitType = "CONTACT", unitKey = "unit-1",
                unitTitle = "Room 1", symptomText = "", newPatient = false, createdAt = now, updatedAt = now,
                reservationAt = tenAm, reservationConfirmed = true, pushAllowed = true,
            )
        }
        viewModel.loadTimes("2026-12-21")
        // Waiting for the click stream keeps the filtering below from running before the day's
        // times are loaded.
        viewModel.timeClickLiveData.await()

        viewModel.filterTimes(false)
        val all = viewModel.streams.selectedScheduleDateLiveData.await()
        // single() fails unless exactly one row for hour "10" exists.
        val tenHour = all.filterIsInstance<ReservationTime.ReservationHour>().single { it.hour == "10" }
        assertEquals(1, tenHour.count)
        assertEquals(ReservationTimeStateType.RESERVATION_FULL,
            all.filterIsInstance<ReservationTime.ReservationMinute>().single { it.time == "10:00" }.state)

        viewModel.filterTimes(true)
        val offered = viewModel.streams.selectedScheduleDateLiveData.await()
            .filterIsInstance<ReservationTime.ReservationMinute>().map { it.time }
        // Half-hourly slots from 09:00 to 17:30 make 18 times; dropping the full 10:00 leaves 17.
        assertEquals(17, offered.size) // 09:00-17:30 but the full 10:00
        assertEquals(false, "10:00" in offered)
    }
}
