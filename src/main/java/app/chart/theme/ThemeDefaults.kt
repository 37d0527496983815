package app.chart.theme

import android.graphics.Color

/**
 * The growth chart's default look: the line width in dp, the colours of the nine percentile curves
 * (3rd..97th, by index) and of the child's own line.
 */
object ThemeDefaults {
    private const val DEFAULT_SIZE = 3

    val lineColors: List<Int> = listOf(
        Color.parseColor("#D7DCE3"), Color.parseColor("#C9D0DA"), Color.parseColor("#BAC3D0"),
        Color.parseColor("#AAB5C5"), Color.parseColor("#8C9BB0"), Color.parseColor("#AAB5C5"),
        Color.parseColor("#BAC3D0"), Color.parseColor("#C9D0DA"), Color.parseColor("#D7DCE3"),
    )

    val highlightColor: Int = Color.parseColor("#1E6FE8")

    fun defaultSize(): Int = DEFAULT_SIZE

    /** Thin lines take the lighter curve colour, thicker ones the darker. */
    fun defaultColor(lineWidth: Int): Int = if (lineWidth <= DEFAULT_SIZE) lineColors[0] else lineColors[4]
}
