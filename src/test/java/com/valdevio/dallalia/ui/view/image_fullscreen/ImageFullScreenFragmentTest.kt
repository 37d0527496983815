/*
 * Checks, under Robolectric, that the navigator's detail intent for one image URL opens
 * NavigationActivity with exactly one ImageFullScreenFragment, whose pager shows a single image
 * page. Taps on that page toggle the page label and the close view, and a tap on the close view
 * finishes the activity. The controller is kept in a field so that tearDown can take the activity
 * down after each test.
 */
package com.valdevio.dallalia.ui.view.image_fullscreen

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.valdevio.dallalia.R
import com.valdevio.dallalia.base.NavigationActivity
import componentsupport.ComponentSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner

/**
 * A medicine's image opens full screen through the component's
 * PrescriptionNavigator; a tap on the image hides the page label, and the close view leaves.
 */
@RunWith(PhoneTestRunner::class)
class ImageFullScreenFragmentTest {

    private var controller: ActivityController<NavigationActivity>? = null

    @After
    fun tearDown() {
        // The ?. chain skips teardown when the test failed before the activity was built;
        // otherwise the activity goes through pause, stop and destroy in lifecycle order.
        controller?.pause()?.stop()?.destroy()
        // Idling the main looper runs whatever the destroy posted before the next test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theNavigatorsImageIntentShowsTheImageAndItsControls() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val navigator = ((app as ComponentSource).component as app.di.AppComponent.Component).recordNavigator
        val intent = navigator.createDetailIntent(app, "http://127.0.0.1:1/drugs/A11.png")
        controller = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup()
        val activity = controller!!.get()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<ImageFullScreenFragment>().size)

        val pager = activity.findViewById<IndexViewPager>(R.id.fullscreenPager)!!
        // The pager's first child is taken as the ViewPager and its second as the page label, so
        // these casts fail if that child order changes.
        val viewPager = pager.getChildAt(0) as ViewPager
        val label = pager.getChildAt(1) as TextView
        // One URL in the intent gives exactly one page.
        assertEquals(1, viewPager.adapter!!.count)
        val page = viewPager.getChildAt(0) as ImageView

        // A tap on the image hides the label and the close view; a second one brings them back.
        page.performClick()
        assertEquals(View.GONE, label.visibility)
        assertEquals(View.GONE, activity.findViewById<ImageView>(R.id.fullscreenImage)!!.visibility)
        page.performClick()
        assertEquals(View.VISIBLE, label.visibility)

        activity.findViewById<ImageView>(R.id.fullscreenImage)!!.performClick()
        // The close tap's finish may be posted, so the looper is idled before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
