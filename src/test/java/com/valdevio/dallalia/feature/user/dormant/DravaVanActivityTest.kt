package com.valdevio.dallalia.feature.user.dormant

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner

/**
 * J03.7: the dormant account screen, opened with the extras UserNavigationImpl.createDravaVanIntent puts,
 * shows the dormant wording (the dormant details' calls have no known endpoint, so the first state
 * stays); back asks a dormant user whether to stay dormant (leaving only on "네"),
 * while an active user (changing the retention term) simply leaves.
 */
@RunWith(PhoneTestRunner::class)
class DravaVanActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var controller: ActivityController<DravaVanActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(isUserActive: Boolean): DravaVanActivity {
        val intent = Intent(context, DravaVanActivity::class.java)
            .putExtra("userAccessToken", "dormant-token")
            .putExtra("isUserActive", isUserActive)
        controller = Robolectric.buildActivity(DravaVanActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    @Test
    fun aDormantUserIsAskedBeforeLeaving() {
        val activity = open(isUserActive = false)
        assertEquals(context.getString(R.string.dormant_release_button), activity.binding.btnConfirm.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvSubDescription.visibility)

        activity.binding.ivBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v is TextView) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialog.window!!.decorView)
        assertTrue(texts.toString(), texts.contains("휴면 상태 유지 안내"))

        dialog.findViewById<View>(R.id.frame_submit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anActiveUserLeavesOnBack() {
        val activity = open(isUserActive = true)
        activity.binding.ivBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
