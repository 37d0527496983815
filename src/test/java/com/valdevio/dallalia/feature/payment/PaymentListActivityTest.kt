package com.valdevio.dallalia.feature.payment

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.dialog3.DialogEvent
import app.dialog3.PaymentListViewModel
import app.dialog3.PaymentSummary
import app.network.BackendOverride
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
import start.PhoneTestRunner

/**
 * J21.1: the saved payment methods (PaymentListActivity, opened with the intent that the payment navigator's
 * intent factory builds, injected and its view model made by the component) list the server's methods; a
 * nickname change and a removal reach the server, and the list shows what the server then holds.
 */
@RunWith(PhoneTestRunner::class)
class PaymentListActivityTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<PaymentListActivity>? = null

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun open(): PaymentListViewModel {
        val intent = PaymentListIntentFactory().createIntent(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(PaymentListActivity::class.java, intent).setup()
        val viewModel = ViewModelProvider(controller!!.get())[PaymentListViewModel::class.java]
        waitUntil { viewModel.state.value.viewState is PaymentSummary.Content }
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
        viewModel.dispatch(DialogEvent.OnEditNickNameItemClick("billing-key-1", null))
        waitUntil { viewModel.state.value.showEditNickNameDialog.isShow }
        viewModel.submitNickName("우리집 카드")
        waitUntil { cards(viewModel).single().nickName == "우리집 카드" }
        assertEquals("우리집 카드", cards(viewModel).single().cardNickName)
        assertEquals("우리집 카드", PaymentEndpoints.stateOf(backend.state).single().nickName)
        assertTrue(!viewModel.state.value.showEditNickNameDialog.isShow)
    }

    @Test
    fun aRemovalAfterTheConfirmationEmptiesTheList() {
        val viewModel = open()
        viewModel.dispatch(DialogEvent.OnDeleteItemClick("billing-key-1"))
        waitUntil { viewModel.state.value.showDeleteDialog.isShow }
        viewModel.confirmDelete()
        waitUntil { viewModel.state.value.viewState == PaymentSummary.Empty }
        assertEquals(PaymentSummary.Empty, viewModel.state.value.viewState)
        assertTrue(PaymentEndpoints.stateOf(backend.state).isEmpty())
    }
}
