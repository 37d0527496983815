package com.valdevio.dallalia.feature.childScheduleCare.vaccination

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.immunization.ImmunizationStep
import app.state3.ListViewModel
import backend.BackendStandIn
import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexGovernmentSubscribeActivity
import com.valdevio.dallalia.feature.childScheduleCare.vaccination.detail.VaccinationDetailActivity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeTexts
import start.waitFor

/**
 * The vaccination schedule from its link shows the seed child's vaccinations once loaded (the loading
 * dialog goes), a finished one opens its detail, and the child's row starts the government records update.
 */
@RunWith(PhoneTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class VaccinationListActivityTest {

    private lateinit var backend: BackendStandIn
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    /** The list as dallalia://vaccinationList opens it, shown once the child's records are in. */
    private fun openList(): Activity {
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://vaccinationList")))
        shadowOf(scheme.get()).setIsTaskRoot(false)
        scheme.setup()
        val intent = generateSequence { shadowOf(scheme.get()).nextStartedActivity }
            .first { it.component?.className == VaccinationListActivity::class.java.name }
        val list = Robolectric.buildActivity(VaccinationListActivity::class.java, intent).also { opened += it }.setup().get()
        waitFor(stepMillis = 50) { "MMR" in composeTexts(list.window.decorView) }
        return list
    }

    private fun tapAndFollow(activity: Activity, text: String): Intent {
        composeClick(activity.window.decorView, text)
        var next: Intent? = null
        waitFor(stepMillis = 50) { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun theLinkShowsTheChildsVaccinationsAndADoneOneOpensItsDetail() {
        val list = openList()
        val texts = composeTexts(list.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Han Jiwoo", "BCG(피내용)", "HepB", "MMR", "1건의 예방접종이\n필요합니다.")))

        val next = tapAndFollow(list, "BCG(피내용)")
        assertEquals(VaccinationDetailActivity::class.java.name, next.component?.className)
        val detail = Robolectric.buildActivity(VaccinationDetailActivity::class.java, next).also { opened += it }.setup().get()
        waitFor(stepMillis = 50) { "튼튼소아과" in composeTexts(detail.window.decorView) }
        assertTrue(composeTexts(detail.window.decorView).containsAll(listOf("BCG(피내용)", "2021.03.20", "튼튼소아과")))
    }

    @Test
    fun theChildsRowUpdatesFromTheGovernmentRecordsUntilTheSdkRefuses() {
        val next = tapAndFollow(openList(), "Han Jiwoo")
        assertEquals(NorlaVexGovernmentSubscribeActivity::class.java.name, next.component?.className)
        // Only created: the screen's loading animation repeats forever, which a shown screen would run here without
        // end, so the test starts the query as the screen's first composition does.
        val query = Robolectric.buildActivity(NorlaVexGovernmentSubscribeActivity::class.java, next).create()
        try {
            val viewModel = ViewModelProvider(query.get())[ListViewModel::class.java]
            viewModel.start()
            waitFor(stepMillis = 20) { viewModel.uiState.value.showUnknownDialog.visible }
            val state = viewModel.uiState.value
            assertEquals(ImmunizationStep.VACCINATION.governmentDescription, state.description)
            // The records SDK stand-in can't reach the government service: the screen says so as a passing fault.
            assertTrue(state.showUnknownDialog.message, state.showUnknownDialog.message.startsWith("일시적인 장애"))
        } finally {
            query.destroy()
        }
    }
}
