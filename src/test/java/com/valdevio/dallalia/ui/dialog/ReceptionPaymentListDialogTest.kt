package com.valdevio.dallalia.ui.dialog

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.network.BackendOverride
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.shared.model.reception.payment.ListItem
import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import payment.PaymentAdapter
import start.PhoneTestRunner

/**
 * J21.3: the reception's payment-method sheet lists the user's saved Toss cards and, for a contact visit, paying at
 * the hospital; the card of the reception's billing key comes selected; the user's pick is handed back under
 * "selectedPayment" when confirmed, and the sheet closes.
 */
@RunWith(PhoneTestRunner::class)
class ReceptionPaymentListDialogTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<FragmentActivity>? = null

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

    @Test
    fun theReceptionsCardComesSelectedAndThePickIsHandedBack() {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller!!.get()
        var picked: Any? = null
        activity.supportFragmentManager.setFragmentResultListener("selectedPayment", activity) { _, bundle ->
            picked = bundle.getSerializable("selected_item")
        }
        val sheet = ReceptionPaymentListDialog.newInstance("billing-key-1", isContact = true)
        sheet.show(activity.supportFragmentManager, "payment")
        fun rows() = if (sheet.view == null) emptyList() else ((sheet.binding.listView.adapter as? PaymentAdapter)?.currentList ?: emptyList())
        waitUntil { rows().any { it is ListItem.Selected<*> } }

        // The saved card, then paying at the hospital; the reception's card is the selected one.
        val card = (rows()[0] as ListItem<*>).data as WrappingPayment.Payment
        assertEquals("billing-key-1", card.item.billingKey)
        assertEquals(listOf(true, false), rows().map { it is ListItem.Selected<*> })
        assertEquals(WrappingPayment.Direct(), (rows()[1] as ListItem<*>).data)

        // The user picks paying at the hospital and confirms.
        val adapter = sheet.binding.listView.adapter as PaymentAdapter
        val holder = adapter.createViewHolder(sheet.binding.listView, 0)
        adapter.bindViewHolder(holder, 1)
        holder.itemView.performClick()
        waitUntil { rows().map { it is ListItem.Selected<*> } == listOf(false, true) }
        sheet.binding.footerView.performClick()
        waitUntil { picked != null && !sheet.isAdded }

        assertEquals(WrappingPayment.Direct(), picked)
        assertFalse(sheet.isAdded)
    }
}
