/*
 * Checks how BaseFragment ties into its host's back handling. A fragment that calls
 * initBackPressedCallback in onCreate gets the dispatcher's back presses in onBackPressed, and the
 * host does not finish. goBack with an empty back stack finishes the host activity.
 */
package base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner

@RunWith(PhoneTestRunner::class)
class BaseFragmentBackPressTest {

    class BackScreen : BaseFragment() {
        var backPresses = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Registered in onCreate, once the fragment is attached and its host's dispatcher can
            // be reached.
            initBackPressedCallback()
        }

        override fun onBackPressed() {
            backPresses++
        }
    }

    @Test
    fun backPressGoesToTheScreenOnceItsCallbackIsSet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = BackScreen()
        // commitNow adds the fragment synchronously, so its onCreate and the callback registration
        // happen before the back press below.
        activity.supportFragmentManager.beginTransaction().add(screen, "screen").commitNow()

        activity.onBackPressedDispatcher.onBackPressed()

        assertEquals(1, screen.backPresses)
        // The callback consumed the press, so the activity stayed open.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun goBackFinishesTheHostWhenNothingIsOnTheBackStack() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = BackScreen()
        activity.supportFragmentManager.beginTransaction().add(screen, "screen").commitNow()

        // The fragment was added without addToBackStack, so there is nothing to pop.
        screen.goBack()

        assertTrue(activity.isFinishing)
    }
}
