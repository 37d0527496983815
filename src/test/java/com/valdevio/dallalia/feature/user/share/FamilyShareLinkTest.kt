package com.valdevio.dallalia.feature.user.share

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import backend.BackendStandIn
import backend.FamilyShareEndpoints
import backend.SeedData
import com.google.gson.JsonParser
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity
import databinding.DialogSharedFamilyInputCodeBinding
import family.InviteCodeInputDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

/**
 * A partner's share link (`dallalia://familyshareEntercode?code=`) opens the family list and the code entry;
 * a mistyped code is refused and connects nothing, the partner's code connects the two accounts, and the family
 * list, reloading the user, names the partner as GET /v3/users/me carries them (the user's family.partner).
 */
@RunWith(PhoneTestRunner::class)
class FamilyShareLinkTest {

    private var backend: BackendStandIn? = null
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    /** The partner's code, as their phone asks for it (GET /v3/users/me/partner-code with their session). */
    private fun partnersCode(): String {
        val response = OkHttpClient().newCall(
            Request.Builder().url(backend!!.baseUrl.trimEnd('/') + "/v3/users/me/partner-code")
                .header("Authorization", "Bearer seed-access-token-2").build()
        ).execute()
        return JsonParser.parseString(response.body!!.string()).asJsonObject.get("code").asString
    }

    @Test
    fun thePartnersCodeConnectsTheAccountsAndTheFamilyListNamesThePartner() {
        backend = TestSession.startSignedIn()
        val code = partnersCode()
        val wrong = if (code == "123456") "654321" else "123456"

        val link = Robolectric.buildActivity(SchemeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dallalia://familyshareEntercode?code=$wrong")))
        shadowOf(link.get()).setIsTaskRoot(false)
        controllers += link.setup()
        waitFor(30_000) { shadowOf(link.get()).peekNextStartedActivity() != null }
        val family = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(link.get()).nextStartedActivity)
        controllers += family.setup()
        waitFor(30_000) { shadowOf(family.get()).peekNextStartedActivityForResult() != null }
        val forResult = shadowOf(family.get()).nextStartedActivityForResult
        val share = Robolectric.buildActivity(AddShareAccountActivity::class.java, forResult.intent)
        controllers += share.setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = share.get().supportFragmentManager.findFragmentByTag("InputInviteCodeDialog") as InviteCodeInputDialog
        val binding = DialogSharedFamilyInputCodeBinding.bind(dialog.requireView())

        // The link's code was mistyped: the stand-in knows no such code, the entry says so and nothing connects.
        // As a person does, the button is tapped once the entry has taken the code and enabled it.
        waitFor(30_000) { binding.submitButton.isEnabled }
        val messages = { ShadowDialog.getShownDialogs().filter { it !== dialog.dialog && it.isShowing && "확인" in viewTexts(it.window!!.decorView) } }
        val snackbar = { dialog.requireDialog().window!!.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
        // The snack bar is read as the dialog lays it out: while the family list beneath runs its coach mark (5 s, then
        // a 1.5 s fade, from when the list's answer comes), one idle of the looper moves Robolectric's clock frame by
        // frame to the animation's end, and the snack bar's 1.5 s can pass between two looks.
        val notes = mutableSetOf<String>()
        dialog.requireDialog().window!!.decorView.viewTreeObserver.addOnGlobalLayoutListener { snackbar()?.let { notes += it.text.toString() } }
        binding.submitButton.performClick()
        waitFor(30_000) { notes.isNotEmpty() || messages().isNotEmpty() }
        assertTrue(notes.isNotEmpty() || messages().isNotEmpty())
        assertFalse(share.get().isFinishing)
        assertNull(FamilyShareEndpoints.partnerOf(backend!!.state, SeedData.USER_ID))

        messages().forEach { it.dismiss() }
        binding.inputField.setText(code)
        shadowOf(Looper.getMainLooper()).idle()
        // The submit button's debounce (half a second) passes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        Thread.sleep(600)
        binding.submitButton.performClick()
        waitFor(30_000) { share.get().isFinishing }
        assertTrue(share.get().isFinishing)

        shadowOf(family.get()).receiveResult(forResult.intent, shadowOf(share.get()).resultCode, shadowOf(share.get()).resultIntent)
        // The family list reloads the user (GET /v3/users/me, now with the family's partner) and names the partner.
        val connected = { ShadowDialog.getShownDialogs().any { it.isShowing && "Park Doyun 님과 연동되었습니다" in viewTexts(it.window!!.decorView) } }
        waitFor(30_000) { connected() }
        assertTrue(connected())
    }
}
