/*
 * Robolectric tests that show two account dialogs in a bare FragmentActivity and read their
 * answers through fragment-result listeners on its support fragment manager. The email test checks
 * that the field is prefilled, that a malformed address shows the error and disables submit, and
 * that a well-formed address is delivered under the email key. The withdraw test checks that the
 * confirm button follows the guide checkbox, and that confirming sends the result and removes the
 * dialog.
 */
package account.dialog

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valdevio.dallalia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import org.robolectric.Shadows.shadowOf

/** The account edit dialogs hand their answer back only once it is valid (or confirmed). */
@RunWith(PhoneTestRunner::class)
class AccountDialogsTest {

    /**
     * setup() drives the activity through create, start and resume, so dialogs shown on it attach
     * straight away.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Runs the queued main-looper work, so pending fragment transactions and posted work finish
     * before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun editEmail_submitsOnlyAWellFormedAddress() {
        var result: String? = null
        activity.supportFragmentManager.setFragmentResultListener("email_edit_result", activity) { _, bundle ->
            result = bundle.getString("email")
        }
        val dialog = EditEmailDialog.newInstance("old@mail.example")
        dialog.show(activity.supportFragmentManager, "email")
        idle()
        val view = dialog.requireView()
        val field = view.findViewById<EditText>(R.id.etEditEmail)!!
        val submit = view.findViewById<TextView>(R.id.ddsSubmitButton)!!
        assertEquals("old@mail.example", field.text.toString())

        field.setText("not-an-address")
        idle()
        assertTrue(view.findViewById<TextView>(R.id.tvErrorAlert)!!.isShown)
        assertFalse(submit.isEnabled)

        field.setText("new@mail.example")
        idle()
        assertFalse(view.findViewById<TextView>(R.id.tvErrorAlert)!!.isShown)
        assertTrue(submit.isEnabled)
        submit.performClick()
        idle()
        assertEquals("new@mail.example", result)
    }

    @Test
    fun withdraw_isConfirmableOnlyAfterTheGuideIsChecked() {
        var confirmed = false
        activity.supportFragmentManager.setFragmentResultListener("with_draw_result", activity) { _, _ ->
            confirmed = true
        }
        val dialog = AccountWithdrawDialog.newInstance()
        dialog.show(activity.supportFragmentManager, "withdraw")
        idle()
        val view = dialog.requireView()
        val withdraw = view.findViewById<TextView>(R.id.tvWithdraw)!!
        val guide = view.findViewById<CheckBox>(R.id.cbWithdrawGuide)!!
        // The three warnings are filled in from their strings.
        assertTrue(view.findViewById<TextView>(R.id.tvWarning1)!!.text.isNotEmpty())
        assertFalse(withdraw.isEnabled)

        guide.isChecked = true
        // There is no idle() before these checks, so the test expects the checkbox listener to
        // update the button synchronously.
        assertTrue(withdraw.isEnabled)
        guide.isChecked = false
        assertFalse(withdraw.isEnabled)

        guide.isChecked = true
        withdraw.performClick()
        idle()
        assertTrue(confirmed)
        // Confirming must also dismiss the dialog, so its tag no longer resolves to a fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("withdraw"))
    }
}
