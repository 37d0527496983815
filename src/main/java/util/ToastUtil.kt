package util

import android.content.Context
import android.widget.Toast
import app.ui.ToastHelper

/** A short toast of [message] (app.ui.ToastHelper's, which replaces the one showing). */
object ToastUtil {
    fun show(context: Context, message: String?) {
        ToastHelper.show(context, message, Toast.LENGTH_SHORT)
    }
}
