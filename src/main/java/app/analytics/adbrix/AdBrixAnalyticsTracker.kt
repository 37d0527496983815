package app.analytics.adbrix

import android.net.Uri
import app.analytics.DeveloperLogger
import app.analytics2.EventTracker
import com.google.gson.Gson
import com.igaworks.v2.core.AdBrixRm
import crash.CrashReporter

/**
 * Sends events and user properties to AdBrix; JSON parsing failures go to the crash reporter.
 */
class AdBrixAnalyticsTracker(
    private val developerLogger: DeveloperLogger,
    private val crashlytics: CrashReporter
) : EventTracker {
    private var launchUri: Uri = Uri.EMPTY

    override fun setUserId(userId: String) {
        // Calls login only when the id differs from the one already set, so repeated calls for the
        // same user do nothing.
        if (AdBrixRm.getUserId() != userId) AdBrixRm.login(userId)
    }

    override fun setGender(gender: String) {
        // Any value other than exactly "F", including an empty one, is reported as MALE.
        val abxGender = if (gender.isNotEmpty() && gender == "F") AdBrixRm.AbxGender.FEMALE else AdBrixRm.AbxGender.MALE
        AdBrixRm.setGender(abxGender)
    }

    override fun clearLandingUri() {
        launchUri = Uri.EMPTY
    }

    override fun setAge(age: Int) {
        AdBrixRm.setAge(age)
    }

    override fun setUserProperties(params: Map<EventTracker.EventParam, Any?>) {
        val up = AdBrixRm.UserProperties()
        params.forEach { (p, v) -> up.setAttrs(p.key, v) }
        AdBrixRm.saveUserProperties(up)
    }

    override fun setLandingUri(uri: String) {
        launchUri = Uri.parse(uri)
    }

    override fun getLandingUri(): String = launchUri.toString()

    override fun logout() {
        AdBrixRm.logout()
    }

    override fun logEvent(event: String, attrs: Map<String, Any>?) {
        if (attrs != null) {
            val attr = AdBrixRm.AttrModel()
            attrs.forEach { (key, value) -> attr.setAttrs(key, value) }
            AdBrixRm.event(event, attr)
        } else AdBrixRm.event(event)
        // The developer log receives every event, with null attrs when none were given.
        developerLogger.logEventWithParams(event, attrs)
    }

    override fun setUserPropertiesFromJson(data: String) {
        runCatching {
            // Gson turns a JSON object into a map whose numbers are Doubles. Malformed JSON, a
            // non-object, or JSON null throws here. The error is recorded, and no properties are
            // saved.
            @Suppress("UNCHECKED_CAST")
            val map = Gson().fromJson(data, Map::class.java) as Map<String, Any>
            val up = AdBrixRm.UserProperties()
            map.forEach { (key, value) -> up.setAttrs(key, value) }
            AdBrixRm.saveUserProperties(up)
        }.onFailure(crashlytics::recordException)
    }
}
