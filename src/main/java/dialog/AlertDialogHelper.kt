package dialog

import androidx.fragment.app.Fragment
import app.dialog2.showDescriptionDialog

/** The app's confirmation dialogs, shown over a fragment's screen. */
object AlertDialogHelper {

    /** [message] with a confirm button that runs [onConfirm] and a cancel button that only closes it. */
    fun showConfirm(fragment: Fragment, message: String, confirmText: String, onConfirm: () -> Unit, cancelText: String) {
        showDescriptionDialog(
            context = fragment.requireContext(),
            description = message,
            submitButtonText = confirmText,
            cancelButtonText = cancelText,
            cancelable = true,
            onClickSubmitButton = onConfirm,
            onClickCancelButton = {},
        )
    }
}
