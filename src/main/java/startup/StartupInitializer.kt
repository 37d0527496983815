package startup

import android.app.Application

/**
 * Start step of the application: keeps the application so that later start steps can reach it.
 */
object StartupInitializer {
    var application: Application? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
