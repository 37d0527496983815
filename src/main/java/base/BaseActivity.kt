package base

import android.view.View
import android.widget.Toast
import app.fragment2.BaseActivity2

/**
 * The screens' base activity: BaseActivity2's dialog queue, login and certification gates, progress
 * and keyboard helpers, under the name that the screens import, with the short forms that the
 * screens and their views call on it.
 */
abstract class BaseActivity : BaseActivity2() {

    /** The progress dialog, as showProgress. */
    fun showLoading() {
        showProgress()
    }

    fun hideLoading() {
        hideProgress()
    }

    /** Leaves the screen (WebViewActivity's and the splash's close). */
    fun closeScreen() {
        finishActivity()
    }

    fun showToast(message: String?) {
        // Nothing is shown for a null or empty message.
        if (message.isNullOrEmpty()) return
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** A message with one confirm button, or with a cancel button too when cancelText is given. */
    fun showConfirmDialog(
        message: String?,
        confirmText: String?,
        confirmAction: (() -> Unit)? = null,
        cancelText: String? = null,
        cancelAction: (() -> Unit)? = null
    ) {
        showConfirmDialog(null, message, confirmText, confirmAction, cancelText, cancelAction)
    }

    fun showConfirmDialog(
        title: String?,
        message: String?,
        confirmText: String?,
        confirmAction: (() -> Unit)?,
        cancelText: String?,
        cancelAction: (() -> Unit)? = null
    ) {
        showSimpleMessageDialog(
            title = title,
            message = message,
            confirmText = confirmText,
            confirmListener = View.OnClickListener { confirmAction?.invoke() },
            cancelText = cancelText,
            cancelListener = cancelText?.let { View.OnClickListener { cancelAction?.invoke() } }
        )
    }

    /** A title and an explanation, closed with one confirm button. */
    fun showInfoDialog(title: String?, message: String?) {
        showSimpleMessageDialog(title = title, message = message, confirmText = "확인")
    }

    /** The request's error message (the server's, or the generic one) in a dialog. */
    fun showError(throwable: Throwable) {
        showConfirmDialog(getErrorMessage(throwable, null), "확인")
    }
}
