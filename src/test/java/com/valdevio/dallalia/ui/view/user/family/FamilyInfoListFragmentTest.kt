package com.valdevio.dallalia.ui.view.user.family

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.MessageDialog
import app.family.detail.PeristalsisConfirmDialog
import app.family4.FamilyListAdapter
import app.navigation2.Navigator
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.family.AddFamilyMemberFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.overlappingTexts
import start.viewTexts
import start.viewWithText
import start.waitFor

/**
 * The family list (FamilyInfoListFragment, opened as the navigator's openFamilyInfo opens it for the
 * `dallalia://family` link) ends with its add row, which opens the add-family form.
 */
@RunWith(PhoneTestRunner::class)
class FamilyInfoListFragmentTest {

    private var backend: BackendStandIn? = null
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    private fun recyclerViews(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { recyclerViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theAddRowOpensTheAddFamilyForm() {
        backend = TestSession.startSignedIn()
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        Navigator.openFamilyInfo(from.get())
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        val list = recyclerViews(host.get().window.decorView).single { it.adapter is FamilyListAdapter }
        // The seeded members (two children, a senior, one whose relation is not set), then the add row.
        waitFor { (list.adapter?.itemCount ?: 0) == 5 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // The add row says what it does.
        assertEquals(listOf("가족 추가"), viewTexts(list.findViewHolderForAdapterPosition(4)!!.itemView).filter { it.isNotBlank() })
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        waitFor { shadowOf(host.get()).peekNextStartedActivity() != null }

        val next = shadowOf(host.get()).nextStartedActivity
        assertEquals(AddFamilyMemberFragment::class.java, next.getSerializableExtra("FRAGMENT_CLASS"))
        // The form's RESULT_OK (a member posted) reloads the list shown, with the new member.
        backend!!.state.familyMembers += backend!!.state.familyMember("child-1")!!.copy(id = "child-9", name = "Han Dahee")
        shadowOf(host.get()).receiveResult(next, Activity.RESULT_OK, null)
        waitFor { (list.adapter?.itemCount ?: 0) == 6 }
        assertEquals(6, list.adapter?.itemCount)
    }

    @Test
    fun theTitleAndEachMembersNameAndBirthDateStandApart() {
        backend = TestSession.startSignedIn()
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        Navigator.openFamilyInfo(from.get())
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        val decor = host.get().window.decorView
        waitFor { (viewWithText(decor, "2021년 03월 05일 (남)")?.width ?: 0) > 0 }
        // The title over the list, and a member's name over the birth date, each drawn where a person reads it.
        assertTrue(overlappingTexts(decor).toString(), overlappingTexts(decor).isEmpty())
    }

    @Test
    fun anOverAgeMembersDeleteQuestionReadsTopToBottomOnItsCard() {
        backend = TestSession.startSignedIn()
        // An adult under 65 (whatever today is): a tap asks to delete them.
        backend!!.state.familyMember("member-1")!!.birthDate = java.time.LocalDate.now().minusYears(30).toString()
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        Navigator.openFamilyInfo(from.get())
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        waitFor { (viewWithText(host.get().window.decorView, "Han Dongsu")?.width ?: 0) > 0 }
        generateSequence<View>(viewWithText(host.get().window.decorView, "Han Dongsu")) { it.parent as? View }.first { it.isClickable }.performClick()
        waitFor { ((ShadowDialog.getLatestDialog() as? MessageDialog)?.let { viewWithText(it.window!!.decorView, "예")?.width } ?: 0) > 0 }
        // Title, question and answers stood on one line, with no card behind them over the list.
        val card = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val tops = listOf("가족 삭제", "성인이 된 자녀의 정보를 삭제하시겠어요?", "예").map { IntArray(2).also { a -> viewWithText(card, it)!!.getLocationOnScreen(a) }[1] }
        assertTrue(tops.toString(), card.background != null && tops[0] < tops[1] && tops[1] < tops[2])
    }

    @Test
    fun theCoachMarkFadesOnTheViewMadeAgainFromTheBackStack() {
        backend = TestSession.startSignedIn()
        // Frames (so animations) move on only as the clock is moved.
        ShadowChoreographer.setPaused(true)
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        Navigator.openFamilyInfo(from.get())
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        val list = host.get().supportFragmentManager.fragments.filterIsInstance<FamilyInfoListFragment>().single()
        waitFor { list.viewModel.stateFlow.value.coachMarkVisible }
        val shown = list.viewModel.stateFlow.value.family.size
        // The user leaves before the coach mark fades (a member is added meanwhile) and comes back: the view is made again.
        backend!!.state.familyMembers += backend!!.state.familyMember("child-1")!!.copy(id = "child-9", name = "Han Dahee")
        host.get().supportFragmentManager.beginTransaction().detach(list).commitNow()
        host.get().supportFragmentManager.beginTransaction().attach(list).commitNow()
        waitFor { list.viewModel.stateFlow.value.family.size == shown + 1 }
        waitFor(stepMillis = 100) { list.binding.imageView.alpha == 0f }
        assertEquals(0f, list.binding.imageView.alpha)
    }

    @Test
    fun theConnectionNoticeAnswersOkOnlyOnceConfirmed() {
        backend = TestSession.startSignedIn()
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        Navigator.openFamilyInfo(from.get())
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        val list = host.get().supportFragmentManager.fragments.filterIsInstance<FamilyInfoListFragment>().single()
        // Shown as the list shows it when a connection completes.
        val notice = PeristalsisConfirmDialog.newInstance("Han Dongsu").also { it.show(list.childFragmentManager, "peristalsis_confirm") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host.get()).resultCode)
        notice.binding.buttonConfirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(host.get()).resultCode)
    }
}
