package adapter

import android.view.View
import android.widget.TextView

/** The binding adapters of the email login form (CredentialsFormBinding). */
object BindingAdapters {

    /** The login button: enabled while the form is valid; null counts as invalid. */
    @JvmStatic
    fun bindFrameState(view: View, enabled: Boolean?) {
        view.isEnabled = enabled == true
    }

    /** The email's error text: shown only while the typed email is not a valid address. */
    @JvmStatic
    fun bindTextState(view: TextView, valid: Boolean?) {
        view.visibility = if (valid == false) View.VISIBLE else View.GONE
    }
}
