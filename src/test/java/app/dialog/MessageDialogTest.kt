/*
 * Shows MessageDialog in a Robolectric activity with an empty title, a message, confirm text and
 * no cancel text. It then checks which views are hidden and that the confirm view runs the
 * listener and dismisses the dialog.
 */
package app.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.valdevio.dallalia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner

@RunWith(PhoneTestRunner::class)
class MessageDialogTest {

    @Test
    fun confirmRunsTheListenerAndClosesTheDialogAndAnEmptyTitleIsHidden() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var confirmed = false
        val dialog = MessageDialog(activity, title = "", message = "msg", confirmText = "OK",
            confirmListener = View.OnClickListener { confirmed = true })
        dialog.show()

        // An empty title hides the view with id infoText.
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.infoText)!!.visibility)
        // The message is shown in the view with id rowTitleText.
        assertEquals("msg", dialog.findViewById<TextView>(R.id.rowTitleText)!!.text.toString())
        // No cancel text: the cancel button is hidden.
        assertEquals(View.GONE, dialog.findViewById<TextView>(R.id.rowDateText)!!.visibility)

        // rowAmountText acts as the confirm button in this dialog.
        dialog.findViewById<TextView>(R.id.rowAmountText)!!.performClick()

        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }
}
