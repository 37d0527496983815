package app.click

import android.content.res.Resources
import kotlin.math.roundToInt

/** dp/px conversions against the system display's density. */
object DensityUtils {
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * density).roundToInt()

    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * density).roundToInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toPixel(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toDp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun pxToDp(px: Int): Int = (px / density).roundToInt()

    @JvmStatic
    fun getDensityPixelFromDp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun toSp(sp: Float): Float = sp * Resources.getSystem().displayMetrics.scaledDensity

    /** The same conversions, reached as DensityUtils.DpDimension. */
    object DpDimension {
        @JvmStatic
        fun dpToPx(dp: Int): Int = DensityUtils.dpToPx(dp)

        @JvmStatic
        fun dpToPxFloat(dp: Float): Float = dp * DensityUtils.density

        @JvmStatic
        fun toPx(dp: Int): Int = DensityUtils.dpToPx(dp)

        @JvmStatic
        fun dp(dp: Int): Int = DensityUtils.dpToPx(dp)
    }
}

/** This many dp in pixels. */
fun Int.dpToPx(): Int = DensityUtils.dpToPx(this)

/** This many dp in pixels, as the views read it: 16.dp. */
val Int.dp: Int
    get() = DensityUtils.dpToPx(this)
