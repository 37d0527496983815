/*
 * Loads images addressed by android.resource URIs. The factory returns a fetcher only for that
 * scheme. The fetcher parses the authority as a package name and the last path segment as a
 * numeric resource id, picks that package's Resources, and reads the MIME type from the resource's
 * file path. XML resources become drawables, with vectors rasterized to a bitmap at the requested
 * size, scale and config. Any other resource is returned as a buffered raw stream tagged with its
 * package, id and density.
 */
package app.image.fetch

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import app.image.loader.ImageLoader
import app.image.source.MemoryCachePolicy
import app.image.source.ResourceInfo
import app.image.source.create
import app.image.util.VectorRasterizer
import app.image.util.getMimeType
import app.image.util.isVector
import app.image.util.loadDrawable
import app.image.util.loadXmlDrawable
import app.request.Options
import okio.buffer
import okio.source

class AndroidResourceFetcher : Fetcher {
    private val data: Uri
    private val options: Options?

    constructor(data: Uri, options: Options?) {
        this.data = data
        this.options = options
    }

    fun throwInvalidUri(uri: Uri): Nothing {
        throw IllegalStateException("Invalid android.resource URI: $uri")
    }

    override suspend fun fetch(): FetchResult {
        val uri = data
        // A missing or blank authority throws IllegalStateException through throwInvalidUri.
        val authority = uri.authority?.takeIf(CharSequence::isNotBlank) ?: throwInvalidUri(uri)
        // Only a numeric last segment is accepted: ".../drawable/123" gives 123, while a name such
        // as "icon" throws.
        val resId =
            uri.pathSegments.lastOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)
        // The options must be non-null here; the context supplies the app's own package and
        // resources.
        val context: Context = options!!.context
        // Another package's resources come from the PackageManager, which throws
        // NameNotFoundException if that package is not installed.
        val resources: Resources =
            if (authority == context.packageName) {
                context.resources
            } else {
                context.packageManager.getResourcesForApplication(authority)
            }
        val typedValue = TypedValue()
        // With resolve set to true, references are followed, so typedValue.string holds the
        // resolved file path, such as "res/drawable/icon.xml".
        resources.getValue(resId, typedValue, true)
        val path = typedValue.string
        // The MIME type is derived from the resolved resource file path
        var pathLastString =
            path.subSequence(path.indexOf('/', 0, false), path.length).toString()
        val fileExtension = getMimeType(MimeTypeMap.getSingleton(), pathLastString)
        if (fileExtension == "text/xml") {
            // The app's own drawables go through the context, while XML from another package is
            // inflated against that package's Resources.
            val drawable: Drawable = if (authority == context.packageName) {
                context.loadDrawable(resId)
            } else {
                loadXmlDrawable(
                    context,
                    resources,
                    resId
                )
            }
            val isVector = isVector(drawable)
            // Vector drawables are rasterized to a bitmap with the requested options
            val finalDrawable =
                if (isVector) {
                    val bitmap = VectorRasterizer.rasterize(
                        drawable, options.width, options.height,
                        options.scale, config = options.config
                    )
                    // The bitmap is wrapped with the app's own resources, even when the drawable
                    // came from another package.
                    val resources = context.resources
                    BitmapDrawable(resources, bitmap)
                } else {
                    drawable
                }
            // isSampled is true only when a vector was rasterized; bitmap-backed drawables pass
            // through unchanged.
            return DrawableResult(
                drawable = finalDrawable,
                isSampled = isVector,
                dataSource = MemoryCachePolicy.DISK
            )
        } else {
            // A separate TypedValue receives the raw file's density from openRawResource, which
            // ResourceInfo then carries.
            val typedValue1 = TypedValue()
            val bufferedSource = resources.openRawResource(resId, typedValue1).source().buffer()
            return SourceResult(
                source = bufferedSource.create(
                    context, ResourceInfo(
                        packageName = authority,
                        resId = resId,
                        density = typedValue1.density
                    )
                ),
                mimeType = fileExtension,
                dataSource = MemoryCachePolicy.DISK
            )
        }
    }

    companion object

    /**
     * Returning null for other schemes leaves those URIs to other fetcher factories.
     */
    class Factory : Fetcher.Factory<Uri> {
        private fun isAndroidResourceUri(uri: Uri): Boolean {
            return uri.scheme == "android.resource"
        }

        override fun create(
            data: Uri,
            options: Options?,
            imageLoader: ImageLoader?
        ): Fetcher? {
            return if (!this.isAndroidResourceUri(data)) null else AndroidResourceFetcher(
                data,
                options
            )
        }
    }
}
