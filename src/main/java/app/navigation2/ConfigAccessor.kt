/*
 * Holds a RemoteConfigHolder that is fetched through a Hilt entry point on the application only
 * when the lazy value is first read.
 */
package app.navigation2

import android.content.Context
import app.click.ContextProvider
import dagger.hilt.EntryPoints
import app.prefs.RemoteConfigHolder

class ConfigAccessor(private val context: Context) {

    interface ConfigEntryPoint {
        fun getFeatureConfig(): RemoteConfigHolder
    }

    private val configLazy = lazy {
        EntryPoints.get(ContextProvider.getApplication(context), ConfigEntryPoint::class.java).getFeatureConfig()
    }
}
