/*
 * Every logging entry point funnels into one of two paths: logEvent with a name and a map, which
 * turns the map into a Bundle for Firebase, or logEvent with an AnalyticsEvent, which branches on
 * isScreen. ScreenEvent and its subclasses switch isScreen on, so logging one first moves the
 * remembered screen names and then sends a Firebase screen-view event. The parameter-pair
 * overloads turn each AnalyticsParamKey into its title before taking the map path. The two
 * screen-name fields are the only state, shared by every caller of the same manager.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's events and screen views to Firebase Analytics and remembers the current and
 * previous screen names, which callers report as the referrer screen.
 */
class AnalyticsManager(context: Context) {
    /**
     * Fetched once when the manager is built, from the given context.
     */
    private val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Both names start empty, so the referrer stays empty until two screens have been logged:
     * after "home" then "list", current is "list" and referrer is "home".
     */
    private var currentScreen: String = ""
    private var referrerScreen: String = ""

    /** A named event, optionally with parameters. Screen kinds also move the current screen. */
    open class AnalyticsEvent(val name: String, val params: Map<String, Any?>? = null) {
        /**
         * Chooses the branch in logEvent(event): false sends a plain named event, true a screen
         * view.
         */
        open val isScreen: Boolean get() = false

        /**
         * of and create make a plain event without parameters; screenView and screen make a
         * ScreenEvent, so logging it takes the screen path.
         */
        companion object {
            fun of(name: String) = AnalyticsEvent(name)
            fun create(name: String) = AnalyticsEvent(name)
            fun screenView(screenName: String) = ScreenEvent(screenName)
            fun screen(screenName: String) = ScreenEvent(screenName)
        }
    }

    /**
     * Passes only the name up, so its params are null and the screen view it produces carries just
     * the screen name.
     */
    open class ScreenEvent(name: String) : AnalyticsEvent(name) {
        override val isScreen: Boolean get() = true

        companion object {
            fun of(name: String) = ScreenEvent(name)
            fun create(name: String) = ScreenEvent(name)
        }
    }

    /**
     * ScreenName, Screen and PageView differ only in name; each inherits isScreen true and is
     * logged as a screen.
     */
    class ScreenName(name: String) : ScreenEvent(name)

    class Screen(name: String) : ScreenEvent(name) {
        companion object {
            fun of(name: String) = Screen(name)
        }
    }

    class PageView(name: String) : ScreenEvent(name) {
        companion object {
            fun of(name: String) = PageView(name)
        }
    }

    /**
     * Event itself is a plain event, while its screenView factory returns a ScreenEvent.
     */
    class Event(name: String) : AnalyticsEvent(name) {
        companion object {
            fun of(name: String) = Event(name)
            fun screenView(screenName: String) = ScreenEvent(screenName)
        }
    }

    /** A user property value (AppGlobals pushes the locale through it). */
    class Value(val value: String) {
        companion object {
            fun from(value: String) = Value(value)
        }
    }

    companion object {
        fun screenEvent(screenName: String) = ScreenEvent(screenName)
    }

    /**
     * Null params give an empty Bundle, so the event is still sent under its name.
     */
    fun logEvent(eventName: String, params: Map<*, *>? = null) {
        firebase.logEvent(eventName, toBundle(params))
    }

    /**
     * Each pair's key title becomes the map key: a pair of SCREEN_NAME and "home" is sent as
     * "screen_name" = "home". With two pairs under the same key, associate keeps the last one.
     */
    fun logEvent(eventName: String, vararg params: analytics.AnalyticsEvent) {
        logEvent(eventName, params.associate { it.param.first.title to it.param.second })
    }

    fun sendEvent(eventName: String, vararg params: analytics.AnalyticsEvent) = logEvent(eventName, *params)

    fun trackEvent(eventName: String, params: Map<*, *>? = null) = logEvent(eventName, params)

    fun logEventWithParams(eventName: String, params: Map<*, *>?) = logEvent(eventName, params)

    fun logSimpleEvent(eventName: String) = logEvent(eventName)

    /**
     * Sent as an event named "error" with a single "message" parameter.
     */
    fun logError(message: String) = logEvent("error", mapOf("message" to message))

    /**
     * The screen names are moved before Firebase is called, so a getter read during or after the
     * call already sees the new screen.
     */
    fun logEvent(event: AnalyticsEvent) {
        if (event.isScreen) {
            setCurrentScreen(event)
            // The event's own params are added after the screen name, so a param under the same
            // key replaces it.
            firebase.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                toBundle(mapOf(FirebaseAnalytics.Param.SCREEN_NAME to event.name) + (event.params ?: emptyMap()))
            )
        } else {
            // Plain events leave the current and referrer screen names untouched.
            logEvent(event.name, event.params)
        }
    }

    fun track(event: AnalyticsEvent) = logEvent(event)
    fun trackEvent(event: AnalyticsEvent) = logEvent(event)
    fun send(event: AnalyticsEvent) = logEvent(event)
    fun sendEvent(event: AnalyticsEvent) = logEvent(event)
    fun log(event: AnalyticsEvent) = logEvent(event)

    /**
     * These rewrap only the name as a ScreenEvent, so even a plain event is logged as a screen
     * view and moves the screen names, while its params are dropped.
     */
    fun trackScreen(event: AnalyticsEvent) = logEvent(ScreenEvent(event.name))
    fun logScreen(event: AnalyticsEvent) = logEvent(ScreenEvent(event.name))
    fun logScreenView(event: AnalyticsEvent) = logEvent(ScreenEvent(event.name))
    fun logPage(event: AnalyticsEvent) = logEvent(ScreenEvent(event.name))
    fun logScreen(screenName: String) = logEvent(ScreenEvent(screenName))

    /** Makes [event] the current screen; the one before becomes the referrer. */
    fun setCurrentScreen(event: AnalyticsEvent) {
        // The old current name must be copied before it is overwritten, or the referrer would
        // equal the new screen. Called directly, this moves the names without sending anything.
        referrerScreen = currentScreen
        currentScreen = event.name
    }

    /**
     * These getters only read the stored names; none of them changes state.
     */
    fun currentScreenName(): String = currentScreen
    fun getCurrentScreenName(): String = currentScreen
    fun getName(): String = currentScreen
    fun getReferrerScreenName(): String = referrerScreen
    fun getRefScreenName(): String = referrerScreen
    fun getSessionId(): String = referrerScreen

    /**
     * Sets the Firebase user property "locale" to the given text.
     */
    fun update(value: Value) {
        firebase.setUserProperty("locale", value.value)
    }

    /**
     * Entries with a null key are skipped.
     */
    private fun toBundle(params: Map<*, *>?): Bundle = Bundle().apply {
        params?.forEach { (key, value) ->
            val k = key?.toString() ?: return@forEach
            // Int, Long and Double keep their types; Boolean goes as the text "true" or "false";
            // any other value, such as a Float 1.5f, goes as its toString, "1.5".
            when (value) {
                null -> putString(k, null)
                is String -> putString(k, value)
                is Int -> putInt(k, value)
                is Long -> putLong(k, value)
                is Double -> putDouble(k, value)
                is Boolean -> putString(k, "$value")
                else -> putString(k, value.toString())
            }
        }
    }
}
