package util

import android.content.Context

/** The screen's width in pixels, as the views that size themselves by it read it. */
class ScreenSizeHelper(private val context: Context) {
    fun width(): Int = context.resources.displayMetrics.widthPixels

    fun getScreenWidth(): Int = width()
}
