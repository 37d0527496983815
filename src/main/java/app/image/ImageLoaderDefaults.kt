package app.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import app.loader.ImageLoader
import app.loader.ImageLoaderProvider

internal typealias NullableImageLoaderProvidedValue = ProvidableCompositionLocal<ImageLoader?>

/**
 * Returns the given composition local unchanged.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun NullableImageLoaderProvidedValue.toProvidedLoader(): NullableImageLoaderProvidedValue {
    // Returns the same instance; nothing is copied or wrapped.
    return this
}

@Suppress("FunctionName")
internal object ImageLoaderDefaults {

    /**
     * Creates a [ProvidableCompositionLocal] whose default value is no [ImageLoader].
     */
    fun toProvidedLoaderDefault(): NullableImageLoaderProvidedValue =
        staticCompositionLocalOf { emptyLoaderOrNull() }.toProvidedLoader()

    /**
     * Default value for [toProvidedLoaderDefault]: always null.
     */
    fun emptyLoaderOrNull(): ImageLoader? = null

    /**
     * Get the provided [ImageLoader], or the shared one for the current context.
     */
    @Composable
    fun currentImageLoader(
        provided: NullableImageLoaderProvidedValue
    ): ImageLoader {
        // A non-null provided loader wins. The default value is null, which falls back to the
        // loader for the current context.
        return provided.current
            ?: ImageLoaderProvider.imageLoader(LocalContext.current)
    }
}
