/*
 * Serves as both a size resolver and a layout modifier. Measuring stores the incoming constraints
 * in a state flow, and resolve suspends until that flow holds constraints that toSizeResolver
 * accepts. So resolve only completes after a measure pass with non-zero constraints.
 */
package app.image

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.size.Size2
import app.size.SizeResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

/**
 * A [SizeResolver] that resolves the size of the current layout pass.
 */
internal class ImageStateSource : SizeResolver, LayoutModifier {

    /**
     * Starts at zero constraints so resolve cannot return before the first measurement.
     */
    private val sizeFlow: MutableStateFlow<Constraints> = MutableStateFlow(
        value = ImageLoaderInternals.zeroSize
    )

    override suspend fun resolve(): Size2 {
        return sizeFlow.mapNotNull { constraints ->
            ImageLoaderInternals.toSizeResolver(constraints)
        }
            .first()
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Constraints are published before the child is measured; StateFlow drops a value equal to
        // the current one.
        sizeFlow.value = constraints

        val placeable = measurable.measure(constraints)

        // Reports the child's own size and places it at the origin, so layout is unchanged.
        return layout(
            width = placeable.width,
            height = placeable.height,
            placementBlock = {
                placeable.place(0, 0)
            }
        )
    }
}
