package app.analytics

import android.app.Application

/** Work that the application hands its Application to when it starts. */
interface AppInitializer {
    fun initialize(application: Application)
}
