/*
 * Shows the unsubscribe caution dialog inside a Robolectric activity and checks what each of its
 * two buttons does. The open helper registers a fragment-result listener on the activity's
 * fragment manager before it shows the dialog, so any result the dialog posts is added to the
 * shared results list. Each test then clicks one button, idles the main looper, and reads that
 * list and the dialog's isAdded flag.
 */
package app.hilt.fragment

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/**
 * The partner membership caution (MembershipIntentFactory.createFragmentByName(name)) names the partner;
 * its unsubscribe button hands the caller the "membership_unsubscribe_caution_result" that opens the reasons
 * screen, and cancel closes it with no result.
 */
@RunWith(PhoneTestRunner::class)
class UnsubscribeCautionDialogFragmentTest {

    /**
     * Records the request key of every result the listener receives. JUnit creates a new test
     * instance for each method, so each test starts with an empty list.
     */
    private val results = mutableListOf<String>()

    private fun open(name: String): UnsubscribeCautionDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The activity is the listener's lifecycle owner and is already resumed after setup(), so
        // a result is delivered when it is posted rather than held back.
        activity.supportFragmentManager.setFragmentResultListener("membership_unsubscribe_caution_result", activity) { key, _ ->
            results += key
        }
        val dialog = UnsubscribeCautionDialogFragment.newInstance(name)
        dialog.show(activity.supportFragmentManager, "membership_unsubscribe_caution_tag")
        // Commits the show transaction at once. Idling the looper then runs the posted work, so
        // the dialog's binding exists before callers read it.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun namesThePartnerAndUnsubscribeHandsOnTheResult() {
        val dialog = open("Park Doyun")
        val binding = dialog.binding
        assertTrue(binding.titleText.text.toString(), binding.titleText.text.contains("Park Doyun"))
        assertTrue(binding.messageText.text.toString(), binding.messageText.text.contains("Park Doyun"))

        binding.buttonUnsubscribe.performClick()
        // Lets the click's result delivery and the dismissal run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("membership_unsubscribe_caution_result"), results)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun cancelClosesWithoutAResult() {
        val dialog = open("Park Doyun")
        dialog.binding.buttonCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // An empty list shows that cancel posted nothing under this key, while the isAdded check
        // shows the dialog still closed.
        assertTrue(results.isEmpty())
        assertFalse(dialog.isAdded)
    }
}
