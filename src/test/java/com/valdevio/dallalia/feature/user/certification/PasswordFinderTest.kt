/*
 * Walks the password reset flow across four screens against a backend started fresh for each test.
 * Each screen is built from the intent its predecessor started, taken from that activity's shadow,
 * and every controller is recorded so that `tearDown` can destroy them newest first before ending
 * the backend. Results are carried back by hand with `receiveResult`, from the page to the guide
 * and from the guide to the login. The page's script is replayed by posting with OkHttp to the
 * page's own result path, and its answer is handed to the bridge object registered on the
 * `WebView`.
 */
package com.valdevio.dallalia.feature.user.certification

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.navigation2.Navigator
import backend.BackendStandIn
import backend.PasswordEndpoints
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.core_web.CertificationWebFragment
import com.valdevio.dallalia.feature.core_web.WebViewContainerActivity
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.ui.view.login.view.EmailLoginFragment
import com.valdevio.dallalia.ui.view.user.password.change.PasswordChangeFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor
import start.viewWithText
import web.bridge.CertificationBridge

/**
 * The email login's "비밀번호 찾기" opens the identity verification guide, its button the verification page
 * (the stand-in's page at the code's address), what the person types there goes to the app's bridge as the page's
 * script hands it over, the account of that person is found (GET /v3/users/person) and the reset form opens; the new
 * password typed twice is set (PUT /v3/users/{email}/password/reset). A blank name is refused by the page.
 */
@RunWith(PhoneTestRunner::class)
class PasswordFinderTest {

    /**
     * Set in `setUp` for each test; the tests read its base URL and its state.
     */
    private lateinit var backend: BackendStandIn
    /**
     * Every controller that has been set up, in opening order.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * A plain client with no app interceptors, so requests go straight to the backend's URLs.
     */
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        // Clears stored tokens so that the flow starts signed out, with no session left over from
        // an earlier test.
        DdocDocToken.deleteAllToken()
    }

    @After
    fun tearDown() {
        // Newest first, so screens opened later are destroyed before the ones that opened them.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        // The backend is ended only after every screen is destroyed.
        TestSession.end(backend)
    }

    private fun <T : Activity> open(controller: ActivityController<T>): T {
        // The controller is recorded before the activity is returned, so `tearDown` also sees
        // screens from a test that fails later.
        controllers += controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /** The email login, its "비밀번호 찾기", the guide's button: the login host, the guide and the page's screen. */
    private fun openVerificationPage(): Triple<NavigationActivity, CertificationActivity, WebViewContainerActivity> {
        // A bare activity serves only as the screen `Navigator.openLogin` starts the login from.
        val from = open(Robolectric.buildActivity(Activity::class.java))
        Navigator.openLogin(from, false)
        // `nextStartedActivity` takes the intent off the shadow's queue, so each started intent
        // can be consumed once.
        val login = open(Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from).nextStartedActivity))
        // Clicking the label is what starts the guide, for a result.
        login.supportFragmentManager.fragments.filterIsInstance<EmailLoginFragment>().single().getBinding().labelText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The guide was started for a result, so its intent comes from the for-result queue.
        val guide = open(Robolectric.buildActivity(CertificationActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent))
        guide.binding.buttonCertification.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = open(Robolectric.buildActivity(WebViewContainerActivity::class.java, shadowOf(guide).nextStartedActivityForResult.intent))
        return Triple(login, guide, page)
    }

    /**
     * `single()` fails the test unless exactly one certification fragment is attached.
     */
    private fun webView(page: WebViewContainerActivity): WebView =
        page.supportFragmentManager.fragments.filterIsInstance<CertificationWebFragment>().single().getWebView()

    /** What the page's script does on its button: the typed values posted to its result path; the answer's code and text. */
    private fun type(pageUrl: String, name: String, birthDate: String, phone: String): Pair<Int, String> {
        // The gender is fixed at "2"; the other fields come from the caller.
        val typed = JSONObject().put("name", name).put("birthDate", birthDate).put("gender", "2").put("phone", phone)
        // The result path is the page's URL with "/result" appended.
        val request = Request.Builder().url("$pageUrl/result").post(typed.toString().toRequestBody("application/json".toMediaType())).build()
        // `use` closes the response after its body has been read in full.
        return http.newCall(request).execute().use { it.code to it.body!!.string() }
    }

    @Test
    fun theVerifiedPersonSetsANewPassword() {
        val (login, guide, page) = openVerificationPage()
        // The URL the fragment last loaded must be on the backend; `trimEnd` lets a base URL with
        // a trailing slash still match.
        val url = shadowOf(webView(page)).lastLoadedUrl
        assertTrue(url.startsWith(backend.baseUrl.trimEnd('/')))
        // The served page must mention `sendUserData`, the bridge method its script calls.
        assertTrue(http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }.contains("sendUserData"))

        // The dashed phone number is accepted with a 200 response.
        val (code, answer) = type(url, "Han Seoyeon", "19900412", "010-1234-5678")
        assertEquals(200, code)
        (shadowOf(webView(page)).getJavascriptInterface("Ddocdoc") as CertificationBridge).sendUserData(answer)
        waitFor { page.isFinishing }
        // Feeds the page's result code and intent into the guide, as the system would on return.
        shadowOf(guide).receiveResult(page.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(guide.isFinishing)
        // The guide's result is passed on to the login in the same way, which then starts the
        // reset form.
        shadowOf(login).receiveResult(guide.intent, shadowOf(guide).resultCode, shadowOf(guide).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // The login starts the reset form for a result, so its intent comes from the for-result
        // queue.
        val form = open(Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent))
        val fragment = form.supportFragmentManager.fragments.filterIsInstance<PasswordChangeFragment>().single()
        // The two inputs get the same value: the new password typed twice.
        fragment.binding.emailInput.setText("renewed77")
        fragment.binding.phoneInput.setText("renewed77")
        fragment.binding.submitButton.performClick()
        // Polls until the backend stores the new password for the seeded user, which confirms the
        // reset request arrived.
        waitFor { PasswordEndpoints.passwordsOf(backend.state)[SeedData.USER_ID] == "renewed77" }

        assertEquals("renewed77", PasswordEndpoints.passwordsOf(backend.state)[SeedData.USER_ID])
        // The form says that the password is reset; its button closes the form back to the email login.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && "비밀번호 재설정 완료" in viewTexts(it.window!!.decorView) } == true }
        val dialog = ShadowDialog.getLatestDialog()!!.window!!.decorView
        assertTrue(viewTexts(dialog).toString(), viewTexts(dialog).containsAll(listOf("비밀번호 재설정 완료", "비밀번호 재설정이\n완료되었습니다.")))
        viewWithText(dialog, "확인")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.isFinishing)
        assertEquals(5001, shadowOf(form).resultCode)
        // Only the form closes; the login stays open underneath it.
        assertFalse(login.isFinishing)
    }

    @Test
    fun aBlankNameIsRefusedAndThePageStaysOpen() {
        val (_, _, page) = openVerificationPage()
        // A name that is a single space counts as blank.
        val (code, answer) = type(shadowOf(webView(page)).lastLoadedUrl, " ", "19900412", "01012345678")

        assertEquals(400, code)
        // A refusal carries its message at `error.alertMessage` in the JSON body.
        assertEquals("이름을 입력해주세요.", JSONObject(answer).getJSONObject("error").getString("alertMessage"))
        shadowOf(Looper.getMainLooper()).idle()
        // No answer reached the bridge, so the page has nothing to finish with.
        assertFalse(page.isFinishing)
    }
}
