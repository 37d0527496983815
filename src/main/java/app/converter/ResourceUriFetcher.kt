/*
 * Rewrites an android.resource Uri that names a resource by type and name into one that names it
 * by numeric id. It looks the name up in the owning package's resources through the target
 * context's package manager, and returns null for any other Uri.
 */
package app.converter

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import app.request.EditTarget

class ResourceUriFetcher : Converter2.Factory<Uri, Uri> {
    override fun eat(data: Uri, target: EditTarget): Uri? {
        return toResourceUri(data, target)
    }
    private fun isResourceUri(uri: Uri): Boolean {
        // Valid URIs look like:
        //  'android.resource://com.example.myapp/raw/resource_name'
        //  'android.resource://com.example.myapp/drawable/resource_name'
        return uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                uri.authority?.isNotBlank() == true &&
                uri.pathSegments.size == 2
    }

    private fun toResourceUri(uri: Uri, target: EditTarget): Uri? {
        return if (isResourceUri(uri)) {
            val authority = uri.authority ?: ""
            val resources = target.context.packageManager.getResourcesForApplication(authority)
            // isResourceUri guarantees exactly two path segments, so this yields type then name,
            // e.g. 'drawable' and 'resource_name'.
            val (type, name) = uri.pathSegments
            val id = resources.getIdentifier(name, type, authority)
            // getIdentifier returns 0 when nothing matches, so an unknown name throws
            // IllegalStateException rather than producing a Uri ending in id 0.
            check(id != 0) { "Invalid android.resource URI: $uri" }

            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id".toUri()
        } else {
            null
        }
    }

}
