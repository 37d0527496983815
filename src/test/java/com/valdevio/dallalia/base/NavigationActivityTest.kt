/*
 * Starts NavigationActivity with an intent naming a fragment class and an argument bundle. It
 * checks that the activity places a new instance of that class in its container with those
 * arguments.
 */
package com.valdevio.dallalia.base

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner

/** Callers open any fragment full screen through the generic host, its class and arguments in the intent. */
@RunWith(PhoneTestRunner::class)
class NavigationActivityTest {

    /**
     * Needs a public no-argument constructor, since the host creates it from the class alone.
     */
    class HostedFragment : Fragment()

    @Test
    fun theFragmentClassInTheExtraOpensInTheContainerWithItsBundle() {
        /**
         * The two extras are read by key, so these names must match the ones the activity reads.
         */
        val intent = Intent(ApplicationProvider.getApplicationContext(), NavigationActivity::class.java)
            .putExtra("FRAGMENT_CLASS", HostedFragment::class.java)
            .putExtra("FRAGMENT_BUNDLE", bundleOf("title" to "Add family"))

        /**
         * The fragment is in place right after setup, so it is added while the activity is
         * created.
         */
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()

        val hosted = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(hosted is HostedFragment)
        /**
         * The bundle arrives unchanged as the fragment's arguments.
         */
        assertEquals("Add family", hosted!!.requireArguments().getString("title"))
    }
}
