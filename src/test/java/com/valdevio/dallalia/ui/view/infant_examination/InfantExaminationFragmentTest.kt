package com.valdevio.dallalia.ui.view.infant_examination

import android.view.View
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.navigation2.HospitalNavigator
import backend.BackendStandIn
import backend.ChildCareEndpoints
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.UserManager
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor
import start.overlappingTexts

/**
 * The infant check-up questionnaire screen, opened by the hospital navigator for a child's check-up
 * reception and injected by the component, lists the round's questionnaires with their state from the server.
 */
@RunWith(PhoneTestRunner::class)
class InfantExaminationFragmentTest {

    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        // Today is fixed, so the children's ages (and their check-up rounds) stay as the tests expect.
        backend.state.clock = Clock.fixed(Instant.parse("2026-12-15T01:00:00Z"), ZoneOffset.UTC)
        TestSession.signIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun describe(activity: NavigationActivity): String {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.valdevio.dallalia.R.id.itemRecyclerView)
        return "texts=${viewTexts(activity.window.decorView)} items=${list?.adapter?.itemCount} children=${list?.childCount} " +
            "h=${list?.height} toast=${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()} " +
            "dialog=${org.robolectric.shadows.ShadowDialog.getLatestDialog()} " +
            "user=${UserManager.user?.familyMembers?.map { it.id }} fragment=${activity.fragment} " +
            "added=${activity.fragment?.isAdded} view=${activity.fragment?.view} extras=${activity.intent.extras?.keySet()}"
    }

    private fun openExamination(childId: String, receptionId: String): NavigationActivity {
        // The navigator starts the screen from the screen that hosts it.
        val host = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        HospitalNavigator(host).openInfantExamination(childId, receptionId, "hospital-1", "2026-12-16")
        val intent = shadowOf(host).nextStartedActivity
        assertTrue("the navigator starts a screen", intent != null)
        return Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
    }

    @Test
    fun theRoundsQuestionnairesShowTheirSavedState() {
        val activity = openExamination("child-1", "reception-2")
        waitFor { "임시저장 됨" in viewTexts(activity.window.decorView) }
        val shown = viewTexts(activity.window.decorView)
        // The saved draft of the check-up questionnaire, and the screening not written yet.
        assertTrue(describe(activity), "임시저장 됨" in shown)
        assertTrue(shown.toString(), "작성내역 없음" in shown)
        assertEquals(1, shown.count { it == "수정하기" })
        // The header's question and its answers, the rows, and 완료 are there; header and rows stand apart.
        assertTrue(shown.toString(), shown.containsAll(listOf("미숙아 여부", "예", "아니요", "완료")))
        assertEquals(emptyList<Pair<String, String>>(), overlappingTexts(activity.findViewById<View>(com.valdevio.dallalia.R.id.itemRecyclerView)!!))
    }

    @Test
    fun theExpectedBirthDateFieldOpensThePickerAndSavesThePick() {
        val activity = openExamination("child-1", "reception-2")
        waitFor { "임시저장 됨" in viewTexts(activity.window.decorView) }
        activity.findViewById<android.view.View>(com.valdevio.dallalia.R.id.secondRadio)!!.performClick()
        activity.findViewById<android.view.View>(com.valdevio.dallalia.R.id.optionSubtitle)!!.performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as app.dialog.DatePickerDialog2
        // The picker reads: its 취소/확인 have words, and nothing (the unused time picker) is drawn over the dates.
        assertTrue(viewTexts(picker.window!!.decorView).containsAll(listOf("취소", "확인")))
        assertTrue(!picker.findViewById<android.view.View>(com.valdevio.dallalia.R.id.timePicker)!!.isShown)
        picker.findViewById<android.view.View>(com.valdevio.dallalia.R.id.subtitleText)!!.performClick()
        // The pick (today, as the picker opens on an empty field) is saved as the child's expected birth date.
        val dates = ChildCareEndpoints.stateOf(backend.state).expectedBirthDates
        waitFor { dates["child-1"] != null }
        assertEquals(8, dates["child-1"]!!.length)
    }

    @Test
    fun aChildOutsideEveryRoundCannotWriteAny() {
        val activity = openExamination("child-2", "reception-3")

        waitFor { viewTexts(activity.window.decorView).count { it == "작성불가" } == 2 }
        val shown = viewTexts(activity.window.decorView)
        assertEquals(describe(activity), 2, shown.count { it == "작성불가" })
    }

    @Test
    fun aChildOutsideTheFamilyShowsAToastInsteadOfTheScreenCrashing() {
        // child-3 belongs to another user, so the signed-in user's family does not have it.
        openExamination("child-3", "reception-1")

        assertEquals("해당하는 자녀의 정보를 불러올 수 없습니다.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
