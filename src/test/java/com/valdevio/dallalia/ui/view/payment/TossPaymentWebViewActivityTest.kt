/*
 * Follows the payment list's add button into the card registration activity, then checks what
 * happens when the backend refuses the checkout page. The checks cover the page model's message, a
 * toast with the same text, a hidden web view and an unchanged list of billing keys. Each activity
 * built is kept in controllers so tearDown can drive it down. Every wait goes through waitUntil,
 * which lays Compose out on each poll before testing its condition.
 */
package com.valdevio.dallalia.ui.view.payment

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.lifecycle.ViewModelProvider
import app.dialog3.PaymentListViewModel
import app.dialog3.PaymentSummary
import app.payment.viewmodel.PostTossBillingKeyViewModel
import backend.BackendStandIn
import backend.PaymentEndpoints
import com.valdevio.dallalia.feature.payment.PaymentListActivity
import com.valdevio.dallalia.feature.payment.PaymentListIntentFactory
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeRoot
import start.composeTexts
import start.waitFor

/**
 * The payment list's add button opens the Toss card registration page (TossPaymentWebViewActivity), which
 * asks the server for the signed-in user's checkout page. Toss is an outside billing service: the stand-in refuses,
 * the page tells the user so, shows no web page, and nothing is registered.
 */
@RunWith(PhoneTestRunner::class)
class TossPaymentWebViewActivityTest {

    private lateinit var backend: BackendStandIn
    /**
     * Controllers are kept in build order; tearDown walks them reversed, so the page is destroyed
     * before the list that started it.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Lets 100 ms of main-looper time pass, so work posted while the activities were destroyed
        // runs before the session ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    /**
     * Each poll, stepMillis 20 apart, first lays the screens out, then tests the condition.
     */
    private fun waitUntil(condition: () -> Boolean) = waitFor(stepMillis = 20) { layOut(); condition() }

    /** Robolectric draws no frames: Compose lays out what changed when drawn, so lay the screens out here. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut() {
        // Only the first controller's window (the list) and the latest dialog, while it still
        // shows, are laid out; the registration page's window is not among them.
        listOfNotNull(controllers.firstOrNull()?.get()?.window?.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
            .forEach { composeRoot(it)?.measureAndLayoutForTest() }
    }

    @Test
    fun theAddButtonOpensTheRegistrationPageWhichTheRefusedCheckoutLeavesEmpty() {
        val list = Robolectric.buildActivity(PaymentListActivity::class.java,
            PaymentListIntentFactory().createIntent(RuntimeEnvironment.getApplication())).setup().also { controllers += it }
        val listModel = ViewModelProvider(list.get())[PaymentListViewModel::class.java]
        // Content alone is not enough; isLoading must also be false before the add button is
        // pressed.
        waitUntil { listModel.state.value.viewState is PaymentSummary.Content && !listModel.state.value.isLoading }

        click(list.get().window.decorView, "결제수단 추가하기")
        // The start may already be recorded right after the click, so it is read once first. Each
        // read removes what it returns, which is why the first intent found is kept in started.
        var started = shadowOf(list.get()).nextStartedActivityForResult
        waitUntil { started != null || shadowOf(list.get()).nextStartedActivityForResult?.also { started = it } != null }
        // If nothing started, the failure carries the list state to show why.
        val intent = (started ?: throw AssertionError("nothing started; list state ${listModel.state.value}")).intent
        assertEquals(TossPaymentWebViewActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(TossPaymentWebViewActivity::class.java, intent).setup().also { controllers += it }
        val pageModel = ViewModelProvider(page.get())[PostTossBillingKeyViewModel::class.java]
        // message stays null until the refused checkout answer arrives.
        waitUntil { pageModel.message.value != null }
        assertEquals("The card registration service can't be reached", pageModel.message.value)
        // The user is told (a toast), not left with an empty page.
        assertEquals("The card registration service can't be reached", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, page.get().findViewById<WebView>(com.valdevio.dallalia.R.id.page_web_view)!!.visibility)
        // The backend still lists only billing-key-1, so the refusal registered no card.
        assertEquals(listOf("billing-key-1"), PaymentEndpoints.stateOf(backend.state).map { it.billingKey })
    }

    /**
     * Waits for the text among the merged Compose texts, clicks it, then idles the main looper so
     * work posted by the click runs before the caller checks.
     */
    private fun click(view: View, text: String) {
        waitUntil { text in composeTexts(view, merged = true) }
        composeClick(view, text)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
