package app.click

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper

/** Finds the Activity or the Application behind a context. */
object ContextProvider {

    /** The Activity this context belongs to; throws if there is none. */
    fun findActivity(context: Context): Activity = context.findActivity()

    /** The same as findActivity. */
    fun getActivity(context: Context): Activity = context.findActivity()

    /** The Application behind this context, unwrapping ContextWrappers when needed. */
    fun getApplication(context: Context): Application {
        val app = context.applicationContext
        if (app is Application) return app
        var current: Context = context
        while (current is ContextWrapper) {
            if (current is Application) return current
            current = current.baseContext
        }
        throw IllegalStateException("No Application holds this context.")
    }
}
