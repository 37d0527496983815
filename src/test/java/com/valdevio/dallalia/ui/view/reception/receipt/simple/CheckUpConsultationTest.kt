package com.valdevio.dallalia.ui.view.reception.receipt.simple

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.reception.reservation.ReservationSchedule
import com.valdevio.dallalia.ui.view.document.detail.InspectionDocumentDetailFragment
import com.valdevio.dallalia.ui.view.main.MainIntentResolver
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity
import com.valdevio.dallalia.ui.view.reception.reservation.simple.SimplyReservationFragment
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import listadapter.CalendarAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor
import start.overlappingTexts

/**
 * The seeded user's check-up result waits for its consultation, so the main screen opens its page
 * at start; its consultation button offers today or another day (InspectionDateDialog); today passes the membership
 * checker to the receipt page (SimplyReceiptFragment), whose send opens the confirmation page
 * (SimpleReceptionInformationFragment); agreeing there sends the receipt to the stand-in and the user goes home.
 * Another day opens the reservation page (SimplyReservationFragment), which asks for a date when none is picked; next
 * month's day, hour and time picked are marked and read back above 예약하기.
 */
@RunWith(PhoneTestRunner::class)
class CheckUpConsultationTest {

    private lateinit var backend: BackendStandIn
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val controllers = ArrayList<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        // The check-up result stays waiting (startSignedIn marks it looked at).
        backend = TestSession.startBackend()
        TestSession.signIn()
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun <A : Activity> open(cls: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(cls, intent).setup().also { controllers += it }.get()

    /** The next screen the app starts. */
    private fun next(): Intent {
        var next: Intent? = null
        waitFor(stepMillis = 20) { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun viewShowing(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewShowing(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps what shows [text], as a person taps that button or row. */
    private fun tap(root: View, text: String) {
        val view = viewShowing(root, text) ?: error("nothing shows \"$text\" in ${viewTexts(root)}")
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** From the main screen to the result page's date choices. */
    private fun openDateChoices(): View {
        // The main screen as the splash opens it behind its checks.
        open(RenewalMainActivity::class.java, MainIntentResolver().buildIntent(app, Intent()))
        val page = generateSequence { next() }.first { it.getSerializableExtra("FRAGMENT_CLASS") == InspectionDocumentDetailFragment::class.java }
        val result = open(NavigationActivity::class.java, page)
        waitFor(stepMillis = 20) { viewShowing(result.window.decorView, "검사결과 상담 접수/예약") != null }
        tap(result.window.decorView, "검사결과 상담 접수/예약")
        val dialog = ShadowDialog.getLatestDialog()!!
        waitFor(stepMillis = 20) { viewShowing(dialog.window!!.decorView, "오늘 방문") != null }
        return dialog.window!!.decorView
    }

    /** The membership checker that the choice opens, then the screen it opens. */
    private fun throughTheChecker(): NavigationActivity {
        val checkerIntent = next()
        assertEquals(MembershipCheckerActivity::class.java.name, checkerIntent.component?.className)
        open(MembershipCheckerActivity::class.java, checkerIntent)
        return open(NavigationActivity::class.java, next())
    }

    @Test
    fun theCheckUpResultsConsultationIsReceivedTodayFromTheMainScreen() {
        tap(openDateChoices(), "오늘 방문")
        val receiptPage = throughTheChecker()
        val root = receiptPage.window.decorView
        waitFor(stepMillis = 20) { "검사결과 상담" in viewTexts(root) }
        assertTrue(viewTexts(root).toString(), viewTexts(root).containsAll(listOf("Han Seoyeon", "Room 1")))
        // The page's rows stand apart, and the comment row opens a dialog with its field.
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(receiptPage.fragment!!.requireView()))
        receiptPage.findViewById<View>(com.valdevio.dallalia.R.id.additionalSelectView)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(com.valdevio.dallalia.R.id.inputField)!!.isShown)
        ShadowDialog.getLatestDialog().dismiss()

        tap(root, "접수하기")
        val confirmIntent = next()
        assertEquals(SimpleReceptionInformationFragment::class.java, confirmIntent.getSerializableExtra("FRAGMENT_CLASS"))
        val confirm = open(NavigationActivity::class.java, confirmIntent)
        val confirmRoot = confirm.window.decorView
        waitFor(stepMillis = 20) { viewShowing(confirmRoot, "동의하고 접수하기") != null }
        assertTrue(viewTexts(confirmRoot).toString(), viewTexts(confirmRoot).any { it.startsWith("병원에 도착하면") })
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(confirm.findViewById<View>(com.valdevio.dallalia.R.id.scroll_view)!!))
        val agreement = confirm.findViewById<CheckBox>(com.valdevio.dallalia.R.id.check_box)!!
        if (agreement.isEnabled && !agreement.isChecked) {
            // Sending before agreeing to share with the hospital only asks for the agreement.
            tap(confirmRoot, "동의하고 접수하기")
            assertTrue(!confirm.isFinishing)
            agreement.performClick()
        }
        val before = backend.state.receptions.size
        tap(confirmRoot, "동의하고 접수하기")
        waitFor(stepMillis = 20) { confirm.isFinishing }
        shadowOf(receiptPage).receiveResult(confirmIntent, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)

        waitFor(stepMillis = 20) { backend.state.receptions.size > before }
        val receipt = backend.state.receptions.last()
        assertEquals(listOf("RECEIPT", null, "hospital-1", "unit-1"), listOf(receipt.type, receipt.familyMemberId, receipt.hospitalId, receipt.unitKey))
        assertTrue(receipt.symptomText, receipt.symptomText.startsWith("검사결과 상담"))
        // The sent receipt's link takes the user home.
        assertEquals("dallalia://receipt", next().data?.let { "${it.scheme}://${it.host}" })
    }

    @Test
    fun anotherDayOpensTheReservationPageWhichAsksForADate() {
        tap(openDateChoices(), "날짜 선택")
        val reservationPage = throughTheChecker()
        assertEquals(SimplyReservationFragment::class.java, reservationPage.intent.getSerializableExtra("FRAGMENT_CLASS"))
        val root = reservationPage.window.decorView
        waitFor(stepMillis = 20) { "예약하기 (Sunny Pediatric Clinic)" in viewTexts(root) }
        tap(root, "예약하기")
        assertEquals("날짜를 선택해주세요.", ShadowToast.getTextOfLatestToast())
        // Its rows, calendar and hours stand apart; next month's first weekday at 10:30 picked shows back above 예약하기.
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(reservationPage.findViewById<View>(com.valdevio.dallalia.R.id.calendarContainer)!!))
        val day = generateSequence(LocalDate.now(ZoneId.of("Asia/Seoul")).plusMonths(1).withDayOfMonth(1)) { it.plusDays(1) }
            .first { it.dayOfWeek.value <= 5 }
        // As a person does, this month's days are waited for before the arrow, then next month's.
        val days = reservationPage.findViewById<View>(com.valdevio.dallalia.R.id.calendarView)!!.findViewById<RecyclerView>(com.valdevio.dallalia.R.id.recyclerView)!!
        fun shows(month: LocalDate) = (days.adapter as CalendarAdapter).items.any { (it as ReservationSchedule).date.startsWith(month.toString().take(7)) }
        waitFor(stepMillis = 20) { shows(day.minusMonths(1)) }
        reservationPage.findViewById<View>(com.valdevio.dallalia.R.id.calendarNextMonth)!!.performClick()
        waitFor(stepMillis = 20) { shows(day) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        tap(root, day.dayOfMonth.toString())
        waitFor(stepMillis = 20) { viewShowing(root, "AM 10시") != null }
        tap(root, "AM 10시")
        tap(root, "오전 10:30")
        val picked = reservationPage.findViewById<TextView>(com.valdevio.dallalia.R.id.calendarPickedText)!!
        assertTrue(picked.text.toString(), picked.isShown && picked.text.startsWith("Han Seoyeon-%d/%02d/%02d".format(day.year, day.monthValue, day.dayOfMonth)) && "10:30" in picked.text)
    }
}
