package app.kids.growth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
import backend.GrowthEndpoints
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.growth.KidsGrowthActivity
import com.valdevio.dallalia.feature.growth.register.GrowthRegisterActivity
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
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor
import start.viewWithText

/**
 * From the growth link: a height out of range is refused with its message, a height in range is saved to the
 * stand-in, and back on the growth page, which reloads the records, no progress dialog stays (the page's loads
 * showed one that only a thrown failure closed; the use cases answer theirs themselves).
 */
@RunWith(PhoneTestRunner::class)
class GrowthRecordSaveTest {

    private lateinit var backend: BackendStandIn
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        TestSession.end(backend)
    }

    /** The progress dialogs shown anywhere on the page (its fragments and theirs, at any depth). */
    private fun progressDialogs(activity: FragmentActivity): List<String> {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments)
            .filterIsInstance<DialogFragment>().filter { it.isAdded && it.tag?.contains("Progress") == true }.mapNotNull { it.tag }
    }

    @Test
    fun aHeightInRangeIsSavedAndTheGrowthPageKeepsNoProgressDialog() {
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://growthListHeight")))
            .also { shadowOf(it.get()).setIsTaskRoot(false) }.setup().also { controllers += it }.get()
        waitFor { shadowOf(scheme).peekNextStartedActivity() != null }
        val growthController = Robolectric.buildActivity(KidsGrowthActivity::class.java, shadowOf(scheme).nextStartedActivity).setup()
        controllers += growthController
        val growth = growthController.get()
        waitFor { growth.findViewById<View>(R.id.layoutRegisterGrowth)?.isShown == true }
        growth.findViewById<View>(R.id.layoutRegisterGrowth)!!.performClick()
        waitFor(stepMillis = 100) { growth.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it.tag == "KidsGrowthAgreementDialog" } }
        val sheet = growth.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it.tag == "KidsGrowthAgreementDialog" } as DialogFragment
        // "동의" posts the terms' id that the sheet loaded: wait until the sheet shows them.
        waitFor(stepMillis = 100) { sheet.dialog!!.window!!.decorView.findViewById<TextView>(R.id.summary)?.text?.isNotEmpty() == true }
        viewWithText(sheet.dialog!!.window!!.decorView, "동의")!!.performClick()
        waitFor(stepMillis = 100) { shadowOf(growth).peekNextStartedActivity() != null }

        val formController = Robolectric.buildActivity(GrowthRegisterActivity::class.java, shadowOf(growth).nextStartedActivity).setup()
        controllers += formController
        val form = formController.get()
        val records = GrowthEndpoints.stateOf(backend.state).records
        val before = records.size
        form.findViewById<EditText>(R.id.etHeight)!!.setText("300")
        form.findViewById<EditText>(R.id.etWeight)!!.setText("15")
        form.findViewById<View>(R.id.btnComplete)!!.performClick()
        waitFor(stepMillis = 100) { "키는 20cm~200cm로 입력해주세요." in viewTexts(form.window.decorView) }
        assertTrue(!form.isFinishing)

        form.findViewById<EditText>(R.id.etHeight)!!.setText("101")
        // The form's button takes one press in half a second.
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        form.findViewById<View>(R.id.btnComplete)!!.performClick()
        waitFor(stepMillis = 100) { form.isFinishing }
        assertTrue(records.drop(before).any { it.value == 101.0 })

        formController.pause().stop().destroy()
        controllers -= formController
        growthController.resume()
        waitFor(stepMillis = 100, timeoutMillis = 3_000) { false }
        assertEquals(emptyList<String>(), progressDialogs(growth))
    }
}
