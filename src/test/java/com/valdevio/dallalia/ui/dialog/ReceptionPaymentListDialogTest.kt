package com.valdevio.dallalia.ui.dialog

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import backend.BackendStandIn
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import payment.PaymentAdapter
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The reception's payment-method sheet lists the user's saved Toss cards and, for a contact visit, paying at
 * the hospital; the card of the reception's billing key comes selected; the user's pick is handed back under
 * "selectedPayment" when confirmed, and the sheet closes.
 */
@RunWith(PhoneTestRunner::class)
class ReceptionPaymentListDialogTest {

    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<FragmentActivity>? = null

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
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
        waitFor(stepMillis = 20) { rows().any { it is ListItem.Selected<*> } }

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
        waitFor(stepMillis = 20) { rows().map { it is ListItem.Selected<*> } == listOf(false, true) }
        sheet.binding.footerView.performClick()
        waitFor(stepMillis = 20) { picked != null && !sheet.isAdded }

        assertEquals(WrappingPayment.Direct(), picked)
        assertFalse(sheet.isAdded)
    }
}
