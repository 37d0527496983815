/*
 * Reports the window's width and height and the status and navigation bar heights in pixels. On
 * API 30 and newer it reads window metrics and insets, and below that it reads the deprecated
 * Display size and the system dimension resources. Every property is recomputed on each read. On
 * API 30 and newer, reading the bar heights requires the context to be an Activity, because it is
 * cast directly.
 */
package app.display

import android.app.Activity
import android.content.Context
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.R
import android.view.WindowInsets.Type.navigationBars
import android.view.WindowInsets.Type.statusBars
import android.view.WindowManager

class WindowDisplayMetrics(private val context: Context) : DisplayMetricsSource{

    /**
     * When no WindowManager is returned, every size below falls back to 0.
     */
    private val windowManager = androidx.core.content.ContextCompat.getSystemService(context, WindowManager::class.java)

    override val width: Int get() = if(SDK_INT >= R){
        windowManager?.currentWindowMetrics?.bounds?.width() ?: 0
    } else {
        @Suppress("DEPRECATION")
        windowManager?.defaultDisplay?.width ?: 0
    }

    val height: Int get() = if(SDK_INT >= R){
        windowManager?.currentWindowMetrics?.bounds?.height() ?: 0
    } else {
        @Suppress("DEPRECATION")
        windowManager?.defaultDisplay?.height ?: 0
    }

    val navigationBarHeight: Int get() = readNavigationBarHeight()

    val statusBarHeight: Int get() = readStatusBarHeight()

    /**
     * Example: on API 30 and newer, a height of 2400 with an 80 status bar and a 130 navigation
     * bar gives 2190. Older versions return the full height unchanged.
     */
    override val availableHeight: Int get() = if(SDK_INT >= R){
        height - (statusBarHeight + navigationBarHeight)
    } else {
        height
    }

    private fun readNavigationBarHeight(): Int{
        return if(SDK_INT >= R){
            // getInsetsIgnoringVisibility reports the bar size even while the bars are hidden.
            // rootWindowInsets is null before the decor view is attached, which yields 0.
            val insets = (context as Activity).window?.decorView
                ?.rootWindowInsets
                ?.getInsetsIgnoringVisibility(navigationBars())

            insets?.bottom ?: 0
        } else {
            // Older versions: read the size from the system dimension resource
            var result = 0
            // getIdentifier returns 0 when the resource is missing, so the result then stays 0.
            val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if(resourceId > 0){
                result = context.resources.getDimensionPixelSize(resourceId)
            }

            result
        }
    }

    private fun readStatusBarHeight(): Int{
        return if(SDK_INT >= R){
            // Same approach as the navigation bar, but it takes the top inset of the status bars.
            val insets = (context as Activity).window?.decorView
                ?.rootWindowInsets
                ?.getInsetsIgnoringVisibility(statusBars())

            insets?.top ?: 0
        } else {
            // Older versions: read the size from the system dimension resource
            var result = 0
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if(resourceId > 0){
                result = context.resources.getDimensionPixelSize(resourceId)
            }

            result
        }
    }
}
