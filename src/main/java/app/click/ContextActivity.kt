package app.click

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity this context belongs to, found by unwrapping ContextWrappers; throws if there is none. */
fun Context.findActivity(): Activity {
    var current: Context = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    throw IllegalStateException("No Activity holds this context.")
}

/** The same as findActivity. */
fun Context.getActivity(): Activity = findActivity()
