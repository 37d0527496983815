/*
 * Builds cache key strings for Uri data. Keys for android.resource URIs get a configuration
 * suffix. Every other scheme uses the URI text alone.
 */
package app.image2

import android.content.ContentResolver
import android.net.Uri
import app.request.EditTarget
import app.util.ConfigurationUtils

class UriCacheKeyer : CacheKeyer {
    override fun key(data: Any, editTarget: EditTarget): String {
        // Any data that is not a Uri makes this cast throw ClassCastException.
        return buildKey(data as Uri, editTarget)
    }

    fun buildKey(uri: Uri, editTarget: EditTarget): String {
        return when (uri.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                // Resource URIs resolve differently per configuration, so the key includes it
                var resource = uri.toString()
                val configuration = ConfigurationUtils.configurationKey(editTarget.context.resources.configuration)
                // A hyphen separates the URI text from the configuration key appended after it.
                resource += "-$configuration"
                resource
            }

            else -> uri.toString()
        }
    }
}
