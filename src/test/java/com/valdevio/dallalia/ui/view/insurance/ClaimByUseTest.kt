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
import backend.InsuranceEndpoints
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
 * By use: from the claim list link (dallalia://claimList) the guide's button opens the claim flow (the
 * stand-in's insurers); starting without agreeing to the terms says so, leaving midway asks first and staying keeps
 * the step; then the insured child (resident number on the keypad), the accident day, a disease, an account (a bad
 * number turned down once) and a visit are filled in, and filing opens the result page of the claim now listed.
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
    fun aClaimIsFiledThroughTheSixStepsFromTheClaimList() {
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
        // Step 2, the terms: starting without agreeing says so, once (the disease step's page shares its view model).
        ShadowToast.reset()
        tap("청구 시작하기")
        assertEquals("모두 동의해주세요.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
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

        // Step 3: the first child as the insured person, the child's resident number on the keypad
        // (210305-3000012, valid under its check digit), and as the accident day the day of the child's visit that the
        // stand-in seeds (2026-12-01, DocumentEndpoints), in the contract's years: step 6 lists the visits from the
        // accident day to today, so the calendar is paged back to that month whatever month it opens on.
        fun tapOn(page: String, id: String) {
            val root = container.childFragmentManager.fragments.first { it.javaClass.simpleName == page }.requireView()
            root.findViewById<View>(root.resources.getIdentifier(id, "id", flow.packageName))!!.performClick()
            settle()
        }
        fun next() {
            container.binding.subtitleView.performClick()
            settle()
            Thread.sleep(350)
        }
        tapOn("ClaimInsuranceInformationVerifyFragment", "headerLayout")
        waitFor(stepMillis = 50) { "Han Jiwoo" in shown() }
        tap("Han Jiwoo")
        tapOn("ClaimInsuranceInformationVerifyFragment", "thirdLayout")
        waitFor(stepMillis = 50) { "3" in shown() }
        "3000012".forEach { tap(it.toString()) }
        tapOn("ClaimInsuranceInformationVerifyFragment", "titleText")
        val month = Regex("[0-9]{4}년 [0-9]{2}월")
        repeat(24) {
            if ("2026년 12월" in shown()) return@repeat
            val title = roots().first().allViews.filterIsInstance<TextView>().first { it.isShown && month.matches(it.text) }
            (title.parent as android.view.ViewGroup).getChildAt(0).performClick()
            settle()
        }
        assertTrue(shown().toString(), "2026년 12월" in shown())
        roots().first().allViews.filterIsInstance<TextView>().first { it.isShown && it.isEnabled && it.text.toString() == "1" }.performClick()
        settle()
        tap(shown().first { it.endsWith("일 선택") })
        next()
        waitFor(stepMillis = 50) { "청구서 작성2(질병/사고 정보)" in shown() }
        assertEquals(3, container.binding.viewPager.currentItem)

        // Step 4: a disease of the insurer's list.
        val disease = container.childFragmentManager.fragments.filterIsInstance<ClaimInsuranceDiseaseFragment>().single().requireBinding()
        disease.labelTwo.performClick()
        disease.secondRow.performClick()
        settle()
        waitFor(stepMillis = 50) { "Acute bronchitis" in shown() }
        tap("Acute bronchitis")
        next()
        waitFor(stepMillis = 50) { "청구서 작성3(연락처/계좌정보)" in shown() }

        // Step 5: an account typed in; the stand-in turns a short number down, the step stays.
        tap("직접 입력")
        tap("은행 선택")
        waitFor(stepMillis = 50) { roots().first().allViews.any { it is TextView && it.isShown && it.text.toString() == "Shinhan" } }
        tap("Shinhan")
        // Opened again, the sheet lists each bank once (its fresh list in place of the one shown before).
        val banks = container.bankListViewModel.liveDataProvider.bankListLiveData
        val shownBefore = banks.value
        tapOn("ClaimAccountFragment", "row_three")
        waitFor(stepMillis = 50) { banks.value != null && banks.value !== shownBefore }
        settle()
        assertEquals(1, roots().first().allViews.count { it is TextView && it.isShown && it.text.toString() == "Shinhan" })
        tap("Shinhan")
        if (shown().none { it.startsWith("010") }) type("휴대폰 번호", "01012345678")
        type("예금주", "Han Seoyeon")
        type("계좌번호", "12345")
        ShadowToast.reset()
        next()
        waitFor(stepMillis = 50) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The account number is not valid", ShadowToast.getTextOfLatestToast())
        assertEquals(4, container.binding.viewPager.currentItem)
        type("계좌번호", "110123456789")
        next()
        waitFor(stepMillis = 50) { "청구서 작성4(진료내역 선택)" in shown() }
        assertEquals(5, container.binding.viewPager.currentItem)

        // Step 6: the child's visit since the accident day; filing opens the claim's result page.
        waitFor(timeoutMillis = 15_000, stepMillis = 100) { "Sunny Pediatric Clinic" in shown() }
        // The visits lie below the person's name and the accident day, not over them.
        container.childFragmentManager.fragments.filterIsInstance<ClaimDocumentFragment>().single().withBinding {
            val top = { v: View -> IntArray(2).also { a -> v.getLocationOnScreen(a) }[1] }
            assertTrue(top(it.recyclerView) >= top(it.footerView) + it.footerView.height)
        }
        tap("Sunny Pediatric Clinic")
        next()
        var done: Intent? = null
        waitFor(stepMillis = 50) { shadowOf(flow).nextStartedActivity?.also { done = it } != null }
        assertTrue(flow.isFinishing)
        open(done!!)
        waitFor(stepMillis = 50) { "청구 완료" in shown() }
        val filed = InsuranceEndpoints.claimsOf(backend.state).last()
        assertEquals(listOf("Hanbit Life", "Han Jiwoo", "REQUEST"), listOf(filed.insuranceCompanyName, filed.insurantName, filed.state))
    }
}
