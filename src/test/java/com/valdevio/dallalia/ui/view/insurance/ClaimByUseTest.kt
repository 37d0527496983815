package com.valdevio.dallalia.ui.view.insurance

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor

/**
 * J18.2 by use: from the claim list link (dallalia://claimList) the guide's button opens the claim flow (the
 * stand-in's insurers); starting without agreeing to the terms says so, agreeing moves on to the insured person's
 * step, and leaving there asks first and staying keeps the step.
 */
@RunWith(PhoneTestRunner::class)
class ClaimByUseTest {

    private lateinit var backend: BackendStandIn
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    /** The shown windows (the activities' and dialogs'), top first. */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views: List<View> = ReflectionHelpers.getField(global, "mViews")
        return views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }.reversed()
    }

    private fun shown(): List<String> = roots().flatMap { r -> r.allViews.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() } }

    /** Taps the shown view with [text] (or its clickable parent) in the top-most window that shows it. */
    private fun tap(text: String) {
        val view = roots().firstNotNullOfOrNull { r -> r.allViews.filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text } }
            ?: error("nothing shows \"$text\": ${shown()}")
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        settle()
        // A person's pace: the flow's buttons drop a second tap within 300 ms.
        Thread.sleep(350)
    }

    private fun tapId(name: String) {
        val host = controllers.last().get() as Activity
        val id = host.resources.getIdentifier(name, "id", host.packageName)
        val view = roots().firstNotNullOfOrNull { r -> r.findViewById<View>(id)?.takeIf { it.isShown } } ?: error("no view $name")
        view.performClick()
        settle()
    }

    private fun type(hint: String, text: String) {
        val field = roots().flatMap { it.allViews.filterIsInstance<EditText>() }.first { it.isShown && it.hint?.toString() == hint }
        field.setText(text)
        settle()
    }

    private fun open(intent: Intent): Activity {
        val c = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        controllers += c
        c.setup()
        settle()
        return c.get()
    }

    @Test
    fun theClaimFlowFromTheClaimListChecksTheTermsAndAsksBeforeLeaving() {
        val scheme = Robolectric.buildActivity(SchemeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://claimList")))
        shadowOf(scheme.get()).setIsTaskRoot(false)
        controllers += scheme
        val schemeActivity = scheme.setup().get()
        val tabs = generateSequence { shadowOf(schemeActivity).nextStartedActivity }.toList()
            .single { it.component?.className == NavigationActivity::class.java.name }
        val list = open(tabs)
        waitFor(stepMillis = 50) { "청구 안내" in shown() }
        tap("청구 안내")
        tap("보험 청구하기")
        var next: Intent? = null
        waitFor(stepMillis = 50) { shadowOf(list).nextStartedActivity?.also { next = it } != null }
        val flow = open(next!!)
        waitFor(stepMillis = 50) { "Hanbit Life" in shown() }
        tap("Hanbit Life")
        // Step 2, the terms: starting without agreeing says so.
        tap("청구 시작하기")
        assertEquals("모두 동의해주세요.", ShadowToast.getTextOfLatestToast())
        tap("보험사 약관에 모두 동의합니다.")
        tap("청구 시작하기")
        waitFor(stepMillis = 50) { "청구서 작성1(보험자 정보 확인)" in shown() }

        val container = (flow as NavigationActivity).supportFragmentManager.fragments
            .filterIsInstance<ClaimInsuranceProgressContainerFragment>().single()
        waitFor(stepMillis = 50) { container.binding.viewPager.currentItem == 2 }
        assertEquals(2, container.binding.viewPager.currentItem)

        // Leaving midway asks first; staying keeps the flow where it was.
        flow.onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(shown().toString(), "보험금 청구를 그만둘까요?" in shown())
        tap("계속 작성하기")
        assertFalse(flow.isFinishing)
        assertEquals(2, container.binding.viewPager.currentItem)

    }
}
