/*
 * Renders CalendarScreen in a Robolectric activity with one open day and one hour row holding a
 * full slot and a free one. It then finds slots in the merged semantics tree and presses them. The
 * time-pick callback appends to picked, which shows which slot actually got through. The main
 * looper is idled after composing and after the click, so recomposition and the callback run
 * before the assertions.
 */
package app.reservation.calendar

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.reservation.calendar.CalendarUiState.CalendarTable
import app.reservation.calendar.CalendarUiState.TimeTable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.composeNodes

/** The calendar page: a full time can't be picked; a free one is handed on. */
@RunWith(PhoneTestRunner::class)
class CalendarScreenTest {
    /**
     * The activity is created, started and resumed once per test instance, and tearDown takes it
     * down again.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val picked = mutableListOf<String>()

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        // Drains whatever the destroy queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aFullTimeCantBePicked() {
        val day = CalendarTable("21", "2026-12-21", CalendarTable.Status.POSSIBILITY, false, true, false)
        val times = listOf(TimeTable("오전 10", listOf(
            TimeTable.Time("10:00", TimeTable.Status.RESERVATION_FULL, false),
            TimeTable.Time("10:30", TimeTable.Status.POSSIBILITY, false),
        )))
        controller.get().setContent {
            // Arguments are positional. The seventh lambda receives the picked time and appends it
            // to picked, and the other lambdas do nothing.
            CalendarScreen(
                "Han Jiwoo", "2026.12", "12월", "", true, "", listOf(day), times, false, true,
                {}, {}, {}, {}, {}, {}, { picked += it }, {}, {}, {},
            )
        }
        shadowOf(Looper.getMainLooper()).idle()

        // A full slot has no OnClick action at all, rather than a click that is ignored.
        assertNull(node("10:00").config.getOrNull(SemanticsActions.OnClick))
        node("10:30").config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("10:30"), picked)
    }

    /**
     * Returns the first merged node whose Text list holds an entry equal to text. orEmpty covers
     * nodes without text, and first throws if nothing matches.
     */
    private fun node(text: String): SemanticsNode =
        composeNodes(controller.get().window.decorView, merged = true)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
}
