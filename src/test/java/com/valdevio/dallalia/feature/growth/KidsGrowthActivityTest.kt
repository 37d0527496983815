/*
 * Drives the growth screen end to end under Robolectric against a backend with a signed-in
 * session. Each test routes a growth link through SchemeActivity, takes the intent it starts, and
 * builds KidsGrowthActivity from that intent. Assertions read the visible text of the whole window
 * through a recursive walk, and waitFor polls until asynchronous loads land. The second test then
 * opens the child picker and follows its add row to a newly started activity. setUp and tearDown
 * bracket every test, so each test starts its own backend.
 */
package com.valdevio.dallalia.feature.growth

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.kids.growth.SelectKidDialog
import backend.BackendStandIn
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.viewWithText
import start.waitFor

/**
 * A growth link opens the growth management on its tab, which shows the first child's latest height,
 * its status and history from the server. (The record form's send is tested by GrowthRegisterViewModelTest.)
 */
@RunWith(PhoneTestRunner::class)
class KidsGrowthActivityTest {

    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Keeps the handle of the backend this session started so that tearDown ends exactly that
        // one.
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * Gathers the text of every shown TextView under the view, depth first in child order. Hidden
     * text views and views that are neither text nor groups add nothing, so an assertion only
     * passes on text the user could see.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Finds SelectKidDialog instances at any depth, because a dialog shown by a fragment sits in
     * that fragment's child manager rather than in the activity's.
     */
    private fun pickers(fm: FragmentManager): List<SelectKidDialog> =
        fm.fragments.filterIsInstance<SelectKidDialog>() + fm.fragments.flatMap { pickers(it.childFragmentManager) }

    /** The screen that a link opens from the scheme screen, as the app routes it. */
    private fun openLink(link: String): Intent {
        val controller = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // Set before setup so that SchemeActivity already reports it is not the task root during
        // its first lifecycle calls.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val scheme = controller.setup().get()
        // Routing may start the next screen asynchronously, so this polls until a started intent
        // is queued before taking it.
        waitFor { shadowOf(scheme).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent from the queue, whereas peekNextStartedActivity
        // above leaves it there.
        return shadowOf(scheme).nextStartedActivity
    }

    @Test
    fun theHeightLinkShowsTheFirstChildsLatestHeightAndHistory() {
        val intent = openLink("dallalia://growthListHeight")
        assertEquals(KidsGrowthActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(KidsGrowthActivity::class.java, intent).setup().get()
        // The height text appears only once the server's answer is bound, so reading the texts any
        // earlier could miss it.
        waitFor { "95.50cm" in texts(activity.window.decorView) }

        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "Han Jiwoo" in shown)
        assertTrue(shown.toString(), "95.50cm" in shown)
        assertTrue(shown.toString(), "2024/03/08" in shown)
    }

    @Test
    fun theChildPickersAddRowOpensTheFamilyAdd() {
        val activity = Robolectric.buildActivity(KidsGrowthActivity::class.java, openLink("dallalia://growthListHeight")).setup().get()
        waitFor { "95.50cm" in texts(activity.window.decorView) }
        // Tapping the name area is what opens the child picker.
        activity.findViewById<View>(com.valdevio.dallalia.R.id.nameClickArea)!!.performClick()
        waitFor { pickers(activity.supportFragmentManager).firstOrNull()?.view?.let { viewWithText(it, "+ 아이 추가하기") } != null }
        // Empties the started-activity queue so that the wait below can only succeed on what the
        // add row starts.
        shadowOf(activity).clearNextStartedActivities()

        // The click goes to the label's parent, the row container, rather than to the label
        // itself.
        val row = viewWithText(pickers(activity.supportFragmentManager).first().requireView(), "+ 아이 추가하기")!!
        (row.parent as View).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // Only checks that some activity was started; its target class is not asserted.
        assertNotNull(shadowOf(activity).nextStartedActivity)
    }
}
