package deeplink

import android.app.Application

/**
 * Keeps the application for deep-link handling that starts outside an activity.
 */
object DeeplinkManager {
    var application: Application? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
