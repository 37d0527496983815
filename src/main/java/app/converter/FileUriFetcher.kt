/*
 * Turns a Uri into a File only when it points at a local absolute path: eat hands off to toFile,
 * which asks isLocalFile first and returns null for any other Uri.
 */
package app.converter

import android.content.ContentResolver
import android.net.Uri
import app.request.EditTarget
import app.util.firstPathSegment
import app.util.isAssetUri
import java.io.File

class FileUriFetcher : Converter2.Factory<Uri, File> {
    override fun eat(data: Uri, target: EditTarget): File? {
        return toFile(data, target)
    }

    private fun isLocalFile(uri: Uri): Boolean {
        if (isAssetUri(uri)) {
            return false
        }
        val scheme = uri.scheme
        // A missing scheme also counts as local, but the path must start with '/' and
        // firstPathSegment must return non-null.
        return if (scheme == null || scheme == ContentResolver.SCHEME_FILE) {
            val path = uri.path ?: ""
            path.startsWith('/') && firstPathSegment(uri) != null
        } else {
            false
        }
    }

    private fun toFile(uri: Uri, target: EditTarget): File? {
        return if (isLocalFile(uri)) {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                // A file Uri without a path makes toFile return null instead of throwing.
                File(uri.path ?: return null)
            } else {
                // No scheme: the whole string is taken as a path on disk
                File(uri.toString())
            }
        } else null
    }
}
