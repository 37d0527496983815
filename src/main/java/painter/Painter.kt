/*
 * Base class that draws content into a DrawScope at a requested size, applying alpha, color filter
 * and layout direction first. draw caches each setting and asks the subclass to handle it. When
 * the subclass declines alpha or a color filter, the value goes onto a lazily created layer paint,
 * and drawing is wrapped in saveLayer and restore.
 */
package painter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {
    private var alpha: Float = 1.0f
    private var colorFilter: ColorFilter? = null
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr
    private var useLayerPaint: Boolean = false
    private var paint: Paint? = null
    private val drawLambda: DrawScope.() -> Unit = { onDraw(this) }

    protected abstract fun applyAlpha(alpha: Float): Boolean
    protected abstract fun applyColorFilter(colorFilter: ColorFilter?): Boolean
    protected open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection): Boolean = false
    abstract fun getIntrinsicSize(): Size
    protected abstract fun onDraw(recorder: DrawScope)

    /**
     * Creates the layer paint only when it is first needed and reuses it afterwards.
     */
    private fun getLayerPaint(): Paint = paint ?: Paint().also { paint = it }

    private fun setAlpha(alpha: Float) {
        // Only a changed value reaches the subclass, so setting the same alpha twice makes no
        // apply call.
        if (this.alpha != alpha) {
            if (!applyAlpha(alpha)) {
                // Full opacity needs no layer, so the flag is cleared; any other value is put on
                // the layer paint.
                if (alpha == 1.0f) {
                    paint?.alpha = alpha
                    useLayerPaint = false
                } else {
                    getLayerPaint().alpha = alpha
                    useLayerPaint = true
                }
            }
            this.alpha = alpha
        }
    }

    private fun setColorFilter(colorFilter: ColorFilter?) {
        if (this.colorFilter != colorFilter) {
            if (!applyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    paint?.colorFilter = null
                    useLayerPaint = false
                } else {
                    getLayerPaint().colorFilter = colorFilter
                    useLayerPaint = true
                }
            }
            this.colorFilter = colorFilter
        }
    }

    private fun setLayoutDirection(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    fun draw(
        recorder: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?,
    ) {
        setAlpha(alpha)
        setColorFilter(colorFilter)
        setLayoutDirection(recorder.layoutDirection)

        val originalSize = recorder.size
        // The insets shrink the drawable area from the right and bottom: a 100 by 80 scope with a
        // size of 60 by 50 gives insets of 40 and 30.
        val inset = originalSize.width - size.width
        val insetDiff = originalSize.height - size.height
        recorder.drawContext.transform.inset(0f, 0f, inset, insetDiff)

        // Zero alpha or an empty size skips drawing, but the inset below is still undone.
        if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
            if (useLayerPaint) {
                val layerBounds = Rect(offset = Offset.Zero, size = Size(size.width, size.height))
                val canvas = recorder.drawContext.canvas
                val layerPaint = getLayerPaint()
                // finally keeps saveLayer and restore paired even if onDraw throws.
                try {
                    canvas.saveLayer(layerBounds, layerPaint)
                    onDraw(recorder)
                } finally {
                    // restore state
                    canvas.restore()
                }
            } else {
                onDraw(recorder)
            }
        }
        recorder.drawContext.transform.inset(-0f, -0f, -inset, -insetDiff)
    }
}
