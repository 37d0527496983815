/*
 * Resolves a square size whose sides both equal the screen's larger pixel dimension.
 */
package app.size

import android.content.Context
import kotlin.math.max

class ScreenSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun resolve(): Size2 {
        val displayMetrics = context.resources.displayMetrics
        // For example, a 1080×2340 display gives 2340 for both sides, whatever the orientation.
        val dimension = max(displayMetrics.widthPixels, displayMetrics.heightPixels).px
        return Size2(dimension, dimension)
    }

    override fun equals(other: Any?) = this === other || other is ScreenSizeResolver &&
            context == other.context

    override fun hashCode() = context.hashCode()
}
