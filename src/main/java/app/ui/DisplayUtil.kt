package app.ui

import android.content.res.Resources
import kotlin.math.roundToInt

/** The display's size in pixels, from the system's display metrics. */
object DisplayUtil {
    private val metrics get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun getScreenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    @JvmStatic
    fun displayWidth(): Int = getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = metrics.heightPixels

    /** A dialog's width: 80% of the screen's, as BaseDialog's default size. */
    @JvmStatic
    fun dialogWidth(): Int = (getScreenWidth() * 0.8).roundToInt()
}
