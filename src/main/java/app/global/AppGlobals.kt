package app.global

import analytics.AnalyticsManager
import android.content.Context
import app.prefs.RemoteConfigHolder
import app.prefs4.AppPreferences
import com.valdevio.dallalia.shared.model.splash.RemoteConfigEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.EntryPoints

object AppGlobals {
    @JvmStatic
    lateinit var pref: AppPreferences
    @JvmStatic
    val gson = Gson()
    var locale: String? = ""
        set(value) {
            field = value
            // Every assignment, including the blank one in init, is pushed to localeStore; a null
            // locale is sent as an empty string.
            entryPoint.localeStore.update(AnalyticsManager.Value.from(field ?: ""))
        }
    @JvmStatic
    var accessToken: String? = null
    var userProfile: (() -> Unit)? = null
    var cachedJson: JsonObject? = null
    /** The screen a membership sign-up was started from (the sign-up screen's start event); null when unset. */
    var signupSource: String? = null
    /** The path a hospital reception was started from; the check-up reception screens send it, a reservation clears it. */
    var inflowPath: String? = null
    lateinit var entryPoint: EntryPoint
    /**
     * Holds no value of its own; every read and write goes to the holder from
     * entryPoint.builder().
     */
    var remotePref: RemoteConfigEntity.Response?
        get() = entryPoint.builder().response
        set(value) {
            entryPoint.builder().response = value
        }

    @JvmStatic
    fun init(context: Context) {
        pref = AppPreferences(context.applicationContext)
        // Must be set before locale or remotePref is touched, or the lateinit read throws;
        // applicationContext keeps this singleton from holding an Activity.
        entryPoint = EntryPoints.get(context.applicationContext, EntryPoint::class.java)
        // Runs only after entryPoint is assigned, because the locale setter reads it.
        locale = ""
    }


    interface EntryPoint {
        fun builder(): RemoteConfigHolder
        val localeStore: AnalyticsManager
    }
}
