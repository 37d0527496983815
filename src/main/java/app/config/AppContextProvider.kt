package app.config

import app.global.AppGlobals
import com.google.gson.JsonObject
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity

/**
 * The splash configuration the app reads after start: the remote config (kept through
 * AppGlobals.remotePref, so RemoteConfigHolder readers see the same value) and the reception
 * messages JSON (AppGlobals.cachedJson, which the reception items also read).
 */
class AppContextProvider : SplashConfigStore {

    override fun saveConfig(config: RemoteConfigEntity.Response?) {
        AppGlobals.remotePref = config
    }

    override fun getConfig(): RemoteConfigEntity.Response? = AppGlobals.remotePref

    /** The app version that the remote feature flags are compared with. */
    override fun getVersion(): String = APP_VERSION

    override fun setJson(json: JsonObject?) {
        AppGlobals.cachedJson = json
    }

    override fun getJson(): JsonObject? = AppGlobals.cachedJson

    /** True once the splash has stored a remote config. */
    override fun isEnabled(): Boolean = getConfig() != null

    private companion object {
        const val APP_VERSION = "10.29.2"
    }
}
