package app.analytics

import android.os.Bundle

/** The app's own event log, beside Firebase: events as a Bundle or as a map of parameters. */
interface DeveloperLogger {
    fun logEvent(name: String, bundle: Bundle)

    fun logEventWithParams(eventName: String, params: Map<String, Any?>?)
}
