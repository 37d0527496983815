/*
 * Maps the EventTracker interface onto static AdBrixRm calls and reuses several of its methods for
 * other purposes: a gender string, an age and a deep link uri each arrive through a method named
 * for something else. The only state is launchUri. setUserId writes it, getSessionId reads it back
 * as a string, and flush resets it. JSON user properties are parsed inside runCatching, so bad
 * input is reported to Crashlytics and never thrown to the caller.
 */
package app.analytics.adbrix

import android.net.Uri
import app.analytics.DeveloperLogger
import app.analytics2.EventTracker
import com.google.gson.Gson
import com.igaworks.v2.core.AdBrixRm
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends events and user properties to AdBrix; JSON parsing failures go to the crash reporter.
 */
class AdBrixAnalyticsTracker(
    private val developerLogger: DeveloperLogger,
    private val crashlytics: FirebaseCrashlytics
) : EventTracker {
    /**
     * Uri.EMPTY marks that no deep link uri is stored, either before setUserId is called or after
     * flush.
     */
    private var launchUri: Uri = Uri.EMPTY

    // The interface's setScreenName(user id) signs the user in to AdBrix.
    override fun setScreenName(userId: String) {
        // Login happens only when the id differs from the current AdBrix user, so repeated calls
        // with the same id do nothing.
        if (AdBrixRm.getUserId() != userId) AdBrixRm.login(userId)
    }

    override fun setUserProperty(gender: String) {
        // Only the exact value "F" maps to FEMALE; any other value, including an empty string or
        // lowercase "f", becomes MALE.
        val abxGender = if (gender.isNotEmpty() && gender == "F") AdBrixRm.AbxGender.FEMALE else AdBrixRm.AbxGender.MALE
        AdBrixRm.setGender(abxGender)
    }

    override fun flush() {
        launchUri = Uri.EMPTY
    }

    override fun setLogLevel(age: Int) {
        AdBrixRm.setAge(age)
    }

    override fun setCommonParams(params: Map<Any?, Any?>?) {
        val up = AdBrixRm.UserProperties()
        // Each key must be an EventTracker.EventParam or the cast throws; a null map saves an
        // empty property set.
        params.orEmpty().forEach { (p, v) -> up.setAttrs((p as EventTracker.EventParam).key, v) }
        AdBrixRm.saveUserProperties(up)
    }

    // The interface's setUserId carries the deferred deep link's uri.
    override fun setUserId(uri: String) {
        launchUri = Uri.parse(uri)
    }

    override fun getSessionId(): String = launchUri.toString()

    override fun reset() {
        AdBrixRm.logout()
    }

    @Suppress("UNCHECKED_CAST")
    override fun logEvent(event: String, parameters: Map<Any?, Any?>?) {
        // A null map sends the bare event; the developer logger receives the same attrs, null
        // included.
        val attrs = parameters as Map<String, Any>?
        if (attrs != null) {
            val attr = AdBrixRm.AttrModel()
            attrs.forEach { (key, value) -> attr.setAttrs(key, value) }
            AdBrixRm.event(event, attr)
        } else AdBrixRm.event(event)
        developerLogger.logEventWithParams(event, attrs)
    }

    // The interface's logScreen carries the web bridge's JSON of user properties.
    override fun logScreen(data: String) {
        runCatching {
            @Suppress("UNCHECKED_CAST")
            val map = Gson().fromJson(data, Map::class.java) as Map<String, Any>
            val up = AdBrixRm.UserProperties()
            map.forEach { (key, value) -> up.setAttrs(key, value) }
            AdBrixRm.saveUserProperties(up)
        }.onFailure(crashlytics::recordException)
    }
}
