package com.valdevio.dallalia.feature.user.family

import android.content.Intent
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner

/**
 * The patient QR screen opens with the card's message (the extra that
 * UserNavigationImpl.createQRCodeDetailIntent puts), turns the screen to full brightness while it
 * shows, and the close button ends it.
 */
@RunWith(PhoneTestRunner::class)
class QRCodeDetailActivityTest {

    private fun intent() = Intent(ApplicationProvider.getApplicationContext(), QRCodeDetailActivity::class.java)
        .putExtra("user_ssn", "encrypted-card-message")

    @Test
    fun showsAtFullBrightnessAndCloses() {
        val controller = Robolectric.buildActivity(QRCodeDetailActivity::class.java, intent())
        val activity = controller.get()
        // The manifest doesn't list the screen yet; it gets the app's screen theme here.
        activity.setTheme(THEME)
        controller.setup()

        assertEquals(
            WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL,
            activity.window.attributes.screenBrightness,
            0f,
        )

        activity.binding.ivClose.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun restoresTheEarlierBrightnessWhenDestroyed() {
        val controller = Robolectric.buildActivity(QRCodeDetailActivity::class.java, intent())
        val activity = controller.get()
        activity.setTheme(THEME)
        controller.create()
        val before = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        controller.start().resume().pause().stop().destroy()

        assertEquals(before, activity.window.attributes.screenBrightness, 0f)
    }

    private companion object {
        val THEME = com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
    }
}
