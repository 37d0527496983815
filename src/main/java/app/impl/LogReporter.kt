package app.impl

import app.config.ErrorCallback
import crash.CrashReporter

/**
 * Forwards exceptions and plain messages to the shared crash reporter instance.
 */
class LogReporter: ErrorCallback {
    override fun onError(throwable: Throwable) {
        CrashReporter.getInstance().recordException(throwable)
    }
    override fun onMessage(message: String) {
        CrashReporter.getInstance().log(message)
    }
}
