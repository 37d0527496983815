package dialog

import androidx.fragment.app.Fragment
import app.dialog.MessageDialog

/**
 * A one-button message over the fragment's screen; the button only closes it. The app's
 * MessageDialog has no icon slot, so [showErrorIcon] (an error rather than a notice) shows the
 * same dialog.
 */
fun Fragment.showMessageDialog(message: String, okText: String, showErrorIcon: Boolean) {
    val context = context ?: return
    MessageDialog(context, null, message, okText, null).show()
}

/** A one-button alert with a title; the button only closes it. */
fun Fragment.showAlertDialog(title: String?, message: String?, okText: String) {
    val context = context ?: return
    MessageDialog(context, title, message, okText, null).show()
}
