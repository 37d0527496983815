/*
 * Drives ReservationCalendarStore against a BackendStandIn seeded with a fixed clock. The app
 * component is pointed at that backend through the BackendOverride system property, so the real
 * reservation repository and use cases make the calls. Each action's flow is collected whole into
 * a list, and mutations are read out of it by type or by position. Refresh builds the month grid,
 * SelectDate records the date and then loads that day's times, and Submit without a picked time
 * gives only a snackbar.
 */
package app.reservation.calendar

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.network.BackendOverride
import app.reception.ReceptionInformationState
import app.reception.ReceptionInformationState.TelvoLinState2
import app.reservation.calendar.ReceptionCalendarState.CalendarItem.CalendarItemState
import backend.BackendStandIn
import backend.SeedData
import calendar.ReservationCalendarAction
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleDateUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTimeUseCase
import componentsupport.ComponentSource
import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import reception4.ReceptionAction
import reception4.ReceptionState
import start.PhoneTestRunner
import start.TestSession

/**
 * The reservation container's calendar page: its store loads the room's month from the stand-in into a
 * Sunday-first grid and a picked day's times, and going on needs a picked time.
 */
@RunWith(PhoneTestRunner::class)
class ReservationCalendarStoreTest {
    // Monday 2026-12-14, 09:00 in Seoul.
    private val backend = BackendStandIn(SeedData.newState(Clock.fixed(Instant.parse("2026-12-14T00:00:00Z"), ZoneOffset.UTC)))
    /**
     * Built in setUp, and only after the backend is started and the override property is set.
     */
    private lateinit var store: ReservationCalendarStore

    /**
     * The only entry of telvoLinList in the state below.
     */
    private val room = TelvoLinState2.TelvoLinItem(
        false, false, false, "Room 1", "unit-1", "", "", "", "", "", null, true, true,
    )
    /**
     * The month on screen comes from currentDate, two days after the fixed clock's today.
     */
    private val state = ReceptionState.EMPTY.copy(
        hospitalId = "hospital-1",
        informationState = ReceptionInformationState.EMPTY.copy(telvoLinState = TelvoLinState2.EMPTY.copy(telvoLinList = listOf(room))),
        calendarState = ReceptionCalendarState.EMPTY.copy(currentDate = LocalDateTime.of(2026, 12, 16, 0, 0)),
    )

    @Before
    fun setUp() {
        backend.start()
        // Set before the component is fetched. TestSession.end in tearDown shuts the backend.
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        val component = (ApplicationProvider.getApplicationContext<Application>() as ComponentSource).component as AppComponent.Component
        val reservations = component.reservationRepository()
        store = ReservationCalendarStore(GetReservationScheduleDateUseCase(reservations), GetReservationTimeUseCase(reservations))
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * toList collects until the flow completes, so every handleAction flow used here has to
     * finish. runBlocking keeps the collection on the test thread.
     */
    private fun run(action: ReservationCalendarAction, on: ReceptionState = state) = runBlocking { store.handleAction(on, action).toList() }

    @Test
    fun theMonthOnScreenFillsASundayFirstGrid() {
        val actions = run(ReservationCalendarAction.Refresh)
        // single fails if Refresh emits no InitialCalendar mutation or more than one.
        val grid = actions.filterIsInstance<ReservationAction.Mutation.InitialCalendar>().single().calendarList
        // 2026-12-01 is a Tuesday: Sunday and Monday stay blank.
        assertEquals(listOf("", "", "2026-12-01"), grid.take(3).map { it.date })
        // Two leading blanks plus one cell for each of 31 days, and nothing pads the last week.
        assertEquals(2 + 31, grid.size)
        // Day states come from the seeded schedule: one day here is closed and the following one
        // is bookable.
        assertEquals(CalendarItemState.CLOSE_DAY, grid.single { it.date == "2026-12-20" }.state)
        assertEquals(CalendarItemState.POSSIBILITY, grid.single { it.date == "2026-12-21" }.state)
        // Turning loading off is the flow's final emission.
        assertEquals(ReceptionAction.StateUpdate.UpdateIsLoading(false), actions.last())
    }

    @Test
    fun aPickedDayBringsItsTimesAndGoingOnNeedsATime() {
        val actions = run(ReservationCalendarAction.SelectDate("2026-12-21"))
        // Index 1 means the date update comes right after one earlier emission, so the order of
        // emissions matters.
        assertEquals(ReservationAction.Mutation.UpdateDate("2026-12-21"), actions[1])
        val times = actions.filterIsInstance<ReservationAction.Mutation.InitialTimeItem>().single().times
        // Times are grouped into rows by hour label, running from the morning 9 o'clock row to the
        // afternoon 5 o'clock row, and each row holds half-hour slots.
        assertEquals(listOf("오전 9", "오후 5"), listOf(times.first().hour, times.last().hour))
        assertEquals(listOf("17:00", "17:30"), times.last().times.map { it.time })

        // This day alone fills calendarItems, alongside the times just loaded and with no time
        // picked.
        val day = ReceptionCalendarState.CalendarItem("21", "2026-12-21", false, true, CalendarItemState.POSSIBILITY)
        val picked = state.copy(calendarState = state.calendarState.copy(calendarItems = listOf(day), timeItems = times))
        // Submit emits the snackbar and nothing else.
        assertEquals(listOf(ReservationAction.Event.ShowSnackBar("시간을 선택해 주세요.")), run(ReservationCalendarAction.Submit, picked))
    }
}
