/*
 * Helpers for the image composables. They turn any model value into an ImageRequest and attach a
 * layout-driven size resolver unless the scale is None. They also map ContentScale to a Scale and
 * Constraints to a Size2, and add image semantics to a modifier. ImageStateSource starts from
 * zeroSize and passes each constraints value through toSizeResolver, so those two decide when a
 * size counts as known. The object keeps no mutable state.
 */
package app.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import app.request.ImageRequest
import app.size.Dimension
import app.size.Scale
import app.size.Size2
import app.size.SizeResolvers
import app.size.toDimension
import kotlin.math.roundToInt

internal object ImageLoaderInternals {

    /**
     * Minimum width and height for [isLargeEnough].
     */
    private const val SMALL_EDGE_SIZE = 0.5

    /**
     * Fixed 0x0 constraints are zero, so toSizeResolver maps this value to null and a resolver
     * starting here waits for a real layout.
     */
    val zeroSize = Constraints.fixed(0, 0)

    /**
     * One shared instance for every ContentScale.None call, which keeps the remember keys below
     * stable across recompositions.
     */
    val defaultLoaderState = SizeResolvers.create(
        size = Size2.UNDEFINED
    )

    fun coerceHeight(constraints: Constraints, size: Float): Float {
        // Clamps into the allowed range, e.g. min 0 and max 200 turn 350f into 200f.
        return size.coerceIn(constraints.minHeight.toFloat(), constraints.maxHeight.toFloat())
    }

    fun coerceWidth(constraints: Constraints, size: Float): Float {
        return size.coerceIn(constraints.minWidth.toFloat(), constraints.maxWidth.toFloat())
    }

    fun Modifier.withContentDescription(contentDescription: String?): Modifier {
        // A null description leaves the modifier unchanged, so no semantics node is added.
        return if (contentDescription != null) semantics(mergeDescendants = false) {
            applySemantics(contentDescription)
        } else {
            this
        }
    }

    fun SemanticsPropertyReceiver.applySemantics(contentDescription: String) {
        this.contentDescription = contentDescription
        role = Role.Image
    }

    /**
     * Both edges must reach 0.5, so a 0.4 x 100 size fails.
     */
    fun Size.isLargeEnough(): Boolean {
        return width >= SMALL_EDGE_SIZE && height >= SMALL_EDGE_SIZE
    }

    /**
     * roundToInt rounds halves up, e.g. 10.5 x 3.4 becomes 11 x 3; a NaN edge throws.
     */
    fun Size.roundToIntSize(): IntSize {
        return IntSize(
            width = width.roundToInt(),
            height = height.roundToInt()
        )
    }

    @Composable
    fun Any?.toImageRequest(): ImageRequest {
        // An existing request is returned without remember; other data is wrapped once per context
        // and data pair.
        return if (this is ImageRequest) {
            this
        } else {
            val context = LocalContext.current
            remember(context, this) {
                ImageRequest.Builder(context)
                    .data(this)
                    .build()
            }
        }
    }

    @Composable
    fun Any?.toImageRequestScaled(scale: ContentScale): ImageRequest {
        // A request that already defines its own size resolver is used as is.
        if (this is ImageRequest && defined.sizeResolver != null) {
            return this
        }

        // Any scale other than None gets a remembered ImageStateSource for this call site, so the
        // request size follows measured constraints.
        val loaderState = if (scale == ContentScale.None) {
            defaultLoaderState
        } else {
            remember { ImageStateSource() }
        }

        return if (this is ImageRequest) {
            // newBuilder copies the request, and only the size is replaced; it is rebuilt when the
            // request or resolver changes.
            remember(this, loaderState) {
                newBuilder()
                    .size(loaderState)
                    .build()
            }
        } else {
            val context = LocalContext.current
            remember(context, this, loaderState) {
                ImageRequest.Builder(context)
                    .data(this)
                    .size(loaderState)
                    .build()
            }
        }
    }

    fun toSizeMode(
        scale: ContentScale
    ): Scale {
        // Only Fit and Inside give FIT; Crop, FillBounds, FillWidth, FillHeight, None and any
        // other scale give FILL.
        return when (scale) {
            ContentScale.Fit, ContentScale.Inside -> Scale.FIT
            else -> Scale.FILL
        }
    }

    /**
     * Returns null for zero constraints; unbounded edges become [Dimension.Undefined].
     */
    fun toSizeResolver(constraints: Constraints): Size2? {
        // isZero holds when either maximum is 0, so a 0 x 500 layout also yields null.
        if (constraints.isZero) return null
        val width = if (constraints.hasBoundedWidth) {
            // E.g. maxWidth 300 with unbounded height gives Size2(300 as a dimension, Undefined).
            constraints.maxWidth.toDimension()
        } else {
            Dimension.Undefined
        }
        val height = if (constraints.hasBoundedHeight) {
            constraints.maxHeight.toDimension()
        } else {
            Dimension.Undefined
        }
        return Size2(width, height)
    }
}
