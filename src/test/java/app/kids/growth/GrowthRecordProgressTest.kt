package app.kids.growth

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.valdevio.dallalia.feature.growth.KidsGrowthActivity
import com.valdevio.dallalia.feature.growth.register.GrowthRegisterActivity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import com.valdevio.dallalia.R
import backend.BackendStandIn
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
import start.waitFor
import start.viewWithText

/**
 * The growth page's "성장기록 등록하기" checks the growth terms behind a progress dialog; the dialog is gone once
 * the terms answer (not agreed yet: the agreement sheet asks), and agreeing opens the record form.
 */
@RunWith(PhoneTestRunner::class)
class GrowthRecordProgressTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun dialogs(activity: FragmentActivity): List<String> =
        activity.supportFragmentManager.fragments.flatMap { page -> page.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().filter { it.isAdded }.mapNotNull { it.tag }

    @Test
    fun theProgressDialogClosesOnceTheTermsAnswerAndTheFormOpens() {
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://growthListHeight")))
            .also { shadowOf(it.get()).setIsTaskRoot(false) }.setup().get()
        waitFor { shadowOf(scheme).peekNextStartedActivity() != null }
        val growth = Robolectric.buildActivity(KidsGrowthActivity::class.java, shadowOf(scheme).nextStartedActivity).setup().get()
        waitFor { growth.findViewById<View>(R.id.layoutRegisterGrowth)?.isShown == true }

        // The terms are not agreed yet: the answer asks for them, and the progress dialog is gone.
        growth.findViewById<View>(R.id.layoutRegisterGrowth)!!.performClick()
        waitFor(stepMillis = 100) { "KidsGrowthAgreementDialog" in dialogs(growth) }
        assertEquals(listOf("KidsGrowthAgreementDialog"), dialogs(growth))

        val sheet = growth.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it.tag == "KidsGrowthAgreementDialog" } as DialogFragment
        // "동의" posts the terms' id that the sheet loaded: wait until the sheet shows them.
        waitFor(stepMillis = 100) { sheet.dialog!!.window!!.decorView.findViewById<TextView>(R.id.summary)?.text?.isNotEmpty() == true }
        viewWithText(sheet.dialog!!.window!!.decorView, "동의")!!.performClick()
        waitFor(timeoutMillis = 30_000, stepMillis = 100) { shadowOf(growth).peekNextStartedActivity() != null }
        assertEquals(GrowthRegisterActivity::class.java.name, shadowOf(growth).nextStartedActivity.component?.className)
        assertTrue(dialogs(growth).toString(), "ProgressDialogFragment" !in dialogs(growth))
    }
}
