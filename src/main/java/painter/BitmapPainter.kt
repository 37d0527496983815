/*
 * Paints a source rectangle of an ImageBitmap, stretched to fill the draw scope. It accepts alpha
 * and color filter itself, so the base Painter never needs a layer for them. It forwards those
 * values and the filter quality to drawImage.
 */
package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height),
) : Painter() {

    private var filterQuality: FilterQuality = FilterQuality.Low
    /**
     * Runs during construction, so invalid bounds throw IllegalArgumentException at once. The
     * offset is checked only for being non-negative, while the size must also fit within the
     * image.
     */
    private val intSize: IntSize = validateSize(srcOffset, srcSize)
    private var alpha2: Float = 1.0f
    private var colorFilter2: ColorFilter? = null

    /**
     * Returning true tells Painter that alpha is handled here, which keeps it from setting up
     * layer paint.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha2 = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter2 = colorFilter
        return true
    }

    override fun getIntrinsicSize(): Size = intSize.toSize()

    /**
     * The destination size is the scope size rounded to whole pixels, so a 99.6 by 50.4 scope
     * draws into 100 by 50.
     */
    override fun onDraw(recorder: DrawScope) {
        val width = recorder.size.width
        val height = recorder.size.height
        recorder.drawImage(
            image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(width.roundToInt(), height.roundToInt()),
            alpha = alpha2,
            colorFilter = colorFilter2,
            filterQuality = filterQuality,
        )
    }

    /**
     * Takes effect on the next onDraw and also changes equality and hash.
     */
    fun setFilterQuality(filterQuality: FilterQuality) {
        this.filterQuality = filterQuality
    }

    private fun validateSize(
        srcOffset: IntOffset,
        srcSize: IntSize,
    ): IntSize {
        require(
            srcOffset.x >= 0 &&
                srcOffset.y >= 0 &&
                srcSize.width >= 0 &&
                srcSize.height >= 0 &&
                srcSize.width <= image.width &&
                srcSize.height <= image.height,
        )
        return srcSize
    }

    /**
     * Equality and hash cover the image, the source bounds and the filter quality, but not alpha
     * or the color filter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        return image == other.image &&
            srcOffset == other.srcOffset &&
            srcSize == other.srcSize &&
            filterQuality == other.filterQuality
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = (31 * result) + srcOffset.hashCode()
        result = (31 * result) + srcSize.hashCode()
        result = (31 * result) + filterQuality.hashCode()
        return result
    }

    override fun toString(): String =
        "BitmapPainter(image=$image, srcOffset=$srcOffset, srcSize=$srcSize, " +
            "filterQuality=$filterQuality)"
}
