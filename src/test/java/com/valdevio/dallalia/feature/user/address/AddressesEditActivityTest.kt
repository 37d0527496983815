package com.valdevio.dallalia.feature.user.address

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.address.AddressAdapter
import backend.BackendStandIn
import com.valdevio.dallalia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * Manage saved addresses, the edit list: the screen, injected by the component, lists the
 * signed-in user's addresses from the backend stand-in (the home first, the default one marked as the
 * current address); deleting another address after the confirm dialog removes it on the server and
 * from the list, and the screen reports the change when back closes it.
 */
@RunWith(PhoneTestRunner::class)
class AddressesEditActivityTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun listsTheAddressesAndDeletesOneAfterTheConfirmDialog() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(
            AddressesEditActivity::class.java,
            Intent(context, AddressesEditActivity::class.java),
        ).setup()
        val activity = controller.get()
        val adapter = activity.binding.recyclerView.adapter as AddressAdapter
        waitFor { adapter.currentList.isNotEmpty() }

        // The seed user's home (the default) and one other address.
        assertEquals(listOf("address-1", "address-2"), adapter.currentList.map { it.id })
        assertEquals(listOf(true, false), adapter.currentList.map { it.isDefault })

        // The other address's row shows its delete control; the confirm dialog's submit deletes it.
        val list = activity.binding.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(1) as AddressAdapter.EditableViewHolder
        assertEquals(View.VISIBLE, row.binding.tvEdit.visibility)
        row.binding.tvEdit.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.frame_submit)!!.performClick()
        waitFor { adapter.currentList.size == 1 }

        assertEquals(listOf("address-1"), adapter.currentList.map { it.id })
        assertFalse(activity.isFinishing)

        // Back closes the screen with RESULT_OK, so its opener reloads.
        activity.binding.ivBack.performClick()
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
