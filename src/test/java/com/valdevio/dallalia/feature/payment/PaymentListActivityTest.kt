package com.valdevio.dallalia.feature.payment

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.content.DialogInterface
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.lifecycle.ViewModelProvider
import app.dialog3.PaymentListViewModel
import app.dialog3.PaymentSummary
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.PaymentEndpoints
import backend.SeedData
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.composeClick
import start.composeRoot
import start.composeTexts
import start.waitFor

/**
 * The saved payment methods (PaymentListActivity, opened with the intent that the payment navigator's
 * intent factory builds, injected and its view model made by the component) list the server's methods; a
 * nickname change and a removal (confirmed in the list's dialog) reach the server, and the list shows what the server
 * then holds.
 */
@RunWith(PhoneTestRunner::class)
class PaymentListActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<PaymentListActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun waitUntil(condition: () -> Boolean) = waitFor(stepMillis = 20) { layOut(); condition() }

    /** Robolectric draws no frames: Compose lays out what changed when drawn, so lay the screens out here. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun layOut() {
        listOfNotNull(controller?.get()?.window?.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
            .forEach { composeRoot(it)?.measureAndLayoutForTest() }
    }

    private fun open(): PaymentListViewModel {
        val intent = PaymentListIntentFactory().createIntent(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(PaymentListActivity::class.java, intent).setup()
        val viewModel = ViewModelProvider(controller!!.get())[PaymentListViewModel::class.java]
        waitUntil { viewModel.state.value.viewState is PaymentSummary.Content && !viewModel.state.value.isLoading }
        return viewModel
    }

    private fun cards(viewModel: PaymentListViewModel) = (viewModel.state.value.viewState as PaymentSummary.Content).cards

    @Test
    fun listsTheSavedMethodsOfTheServer() {
        val viewModel = open()
        val card = cards(viewModel).single()
        assertEquals("billing-key-1", card.billingKey)
        assertEquals("신한카드", card.cardName)
        assertEquals("1234", card.cardNumber)
    }

    @Test
    fun aNickNameChangeReachesTheServerAndTheList() {
        val viewModel = open()
        // The card's nickname button opens the nickname editor; its confirm button hands the typed name on.
        click(controller!!.get().window.decorView, "별명설정")
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val editor = ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        editText(editor.window!!.decorView)!!.setText("우리집 카드")
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { cards(viewModel).single().nickName == "우리집 카드" }
        assertEquals("우리집 카드", cards(viewModel).single().cardNickName)
        assertEquals("우리집 카드", PaymentEndpoints.stateOf(backend.state).single().nickName)
        assertTrue(!viewModel.state.value.showEditNickNameDialog.isShow)
    }

    @Test
    fun aRemovalThroughTheConfirmationDialogEmptiesTheList() {
        val viewModel = open()
        // The card's delete button asks first, in a dialog drawn over the list; its confirm button removes the card.
        click(controller!!.get().window.decorView, "삭제")
        waitUntil { viewModel.state.value.showDeleteDialog.isShow && ShadowDialog.getLatestDialog()?.isShowing == true }
        click(ShadowDialog.getLatestDialog().window!!.decorView, "확인")
        waitUntil { viewModel.state.value.viewState == PaymentSummary.Empty && !viewModel.state.value.isLoading }
        assertEquals(PaymentSummary.Empty, viewModel.state.value.viewState)
        assertTrue(PaymentEndpoints.stateOf(backend.state).isEmpty())
        assertTrue(!viewModel.state.value.showDeleteDialog.isShow)
    }

    private fun click(view: View, text: String) {
        waitUntil { text in composeTexts(view, merged = true) }
        composeClick(view, text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }
}
