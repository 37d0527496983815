package com.valdevio.dallalia.ui.view.medical_record

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import app.medicalrecord.MyMedicalRecordFragment
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem
import com.valdevio.dallalia.component.Toolbar
import com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailActivity
import com.valdevio.dallalia.feature.medicalRecord.review.management.ReviewManagementActivity
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * The main screen's medical records tab, opened by the tab provider, lists the signed-in user's
 * finished receptions from the server (not the running ones, nor another user's) as rows, its empty text only when
 * there are none; a row opens its record detail. The records list's toolbar offers the review management.
 */
@RunWith(PhoneTestRunner::class)
class MedicalRecordTabTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // A signed-in device: the session's tokens kept, the user fetched from the server.
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Suppress("UNCHECKED_CAST")
    private fun NewMedicalRecordFragment.shownItems(): List<ReceptionItem> =
        (viewModel.liveDataSource.receptionItemsSource().value as List<ReceptionItem>?).orEmpty()

    /** The main screen opened on the medical records tab, and the tab's records list. */
    private fun openList(): Pair<RenewalMainActivity, NewMedicalRecordFragment> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.MEDICAL_LIST, ScreenType2.Nothing, null),
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = activity.supportFragmentManager.findFragmentByTag(ScreenType2.MEDICAL_LIST.name) as MyMedicalRecordFragment
        return activity to tab.childFragmentManager.fragments.filterIsInstance<NewMedicalRecordFragment>().single()
    }

    @Test
    fun medicalRecordsTabListsTheUsersFinishedReceptionsAndARowOpensItsDetail() {
        val (activity, list) = openList()

        waitFor { list.shownItems().isNotEmpty() }
        assertEquals(listOf("reception-5", "reception-6", "reception-4"), list.shownItems().map { it.id })
        // The rows reach the screen's list through its data binding and are drawn.
        val rows = list.requireBinding().itemList
        waitFor { rows.childCount == 3 }
        // Beside rows, the empty list's text does not show.
        assertFalse(list.requireBinding().labelText.isShown)
        val row = rows.getChildAt(0)
        assertEquals(listOf("진료 완료", "Haneul Children's Hospital"), viewTexts(row).filter { it == "Haneul Children's Hospital" || it == "진료 완료" })

        row.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RecordDetailActivity::class.java.name, started.component?.className)
        assertEquals("reception-5", started.getStringExtra("receptionId"))
    }

    @Test
    fun aUserWithNoFinishedVisitsSeesTheEmptyListsText() {
        backend.state.receptions.removeAll { it.userId == SeedData.USER_ID && it.state == "COMPLETE" }
        val (_, list) = openList()
        val label = list.requireBinding().labelText
        waitFor { label.isShown }
        assertTrue(label.isShown)
        assertEquals("완료된 진료내역이 없습니다.", label.text.toString())
    }

    @Test
    fun theToolbarsReviewManagementOpensTheReviewManagement() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.MEDICAL_LIST, ScreenType2.Nothing, null),
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = activity.findViewById<Toolbar>(com.valdevio.dallalia.R.id.medicalRecordToolbar)!!
        assertEquals(listOf("진료내역", "리뷰 관리"), viewTexts(toolbar).filter { it.isNotEmpty() })

        fun find(view: android.view.View): android.view.View? = when {
            view is android.widget.TextView && view.text == "리뷰 관리" -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        find(toolbar)!!.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ReviewManagementActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
