package app.ui

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * Keeps at most one of its toasts on screen: each call cancels the toast it showed last, shows a
 * new one built from the application context, and keeps a reference to it for the next call.
 */
object ToastHelper {
    private var lastToast: Toast? = null

    fun show(context: Context, message: String?, duration: Int) {
        // Null or empty messages are ignored.
        if (message.isNullOrEmpty()) return
        runCatching {
            lastToast?.cancel()

            val toast = Toast.makeText(
                context.applicationContext,
                message,
                duration,
            )
            toast.show()
            // Recorded only after show succeeds; failures are printed and not rethrown.
            lastToast = toast
        }.onFailure {
            it.printStackTrace()
        }
    }

    fun showCentered(context: Context, message: String?, duration: Int) {
        if (message.isNullOrEmpty()) return
        runCatching {
            lastToast?.cancel()

            val toast = Toast.makeText(
                context.applicationContext,
                message,
                duration,
            )
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            lastToast = toast
        }.onFailure {
            it.printStackTrace()
        }
    }
}
