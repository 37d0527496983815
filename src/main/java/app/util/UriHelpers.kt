package app.util

import android.content.ContentResolver
import android.net.Uri

/** The first segment of the uri's path, or null when the path has none. */
fun firstPathSegment(uri: Uri): String? = uri.pathSegments.firstOrNull()

/** A file uri under the app's assets root, as file:///android_asset/name. */
fun isAssetUri(uri: Uri): Boolean =
    uri.scheme == ContentResolver.SCHEME_FILE && firstPathSegment(uri) == "android_asset"
