/*
 * Forwards to Firebase Crashlytics: onError records the throwable as a non-fatal exception, and
 * onMessage adds a log line to later crash reports.
 */
package app.impl

import app.config.ErrorCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

class LogReporter: ErrorCallback {
    override fun onError(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
    override fun onMessage(message: String) {
        FirebaseCrashlytics.getInstance().log(message)
    }
}
