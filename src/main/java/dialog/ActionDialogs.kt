package dialog

import android.content.Context
import app.dialog2.showConfirmDialog
import app.dialog2.showSingleButtonDialog
import resources.R

/**
 * The one-button notice the dormant screen shows: the project's app.dialog2 dialog, not cancelable,
 * its button in the warning colour when isImportant.
 */
fun Context.showActionDialog(
    title: String,
    message: String,
    confirmText: String,
    isImportant: Boolean,
    confirmAction: () -> Unit,
) = showSingleButtonDialog(
    context = this,
    title = title,
    description = message,
    submitButtonText = confirmText,
    submitButtonColor = if (isImportant) R.color.red600 else R.color.defaultButton,
    cancelable = false,
    onClickSubmitButton = confirmAction,
)

/** The two-button question: app.dialog2's confirm dialog, not cancelable. */
fun Context.showDualButtonDialog(
    title: String,
    message: String,
    cancelText: String,
    confirmText: String,
    isImportant: Boolean,
    cancelAction: () -> Unit,
    confirmAction: () -> Unit,
) = showConfirmDialog(
    context = this,
    title = title,
    description = message,
    submitButtonText = confirmText,
    submitButtonColor = if (isImportant) R.color.red600 else R.color.defaultButton,
    cancelButtonText = cancelText,
    cancelable = false,
    onClickSubmitButton = confirmAction,
    onClickCancelButton = cancelAction,
)
