package app.chart.model

import android.graphics.PathEffect
import app.chart.style.LongAxisFormatter
import app.chart.style.PathStyle
import app.chart.theme.ThemeDefaults

/**
 * One line of a line chart: its points, its width (in dp) and colour, how its points are drawn and
 * labelled, its padding and which parts of it are shown.
 */
class ChartConfig(
    var entries: List<PointValue> = emptyList(),
    var width: Int = ThemeDefaults.defaultSize(),
    var height: Int = width,
    var color: Int = ThemeDefaults.defaultColor(lineWidth = width),
    var pathStyle: PathStyle = LongAxisFormatter(),
    var shape: ChartShape = ChartShape.CIRCLE,
    var isFilled: Boolean = false,
    var isSmooth: Boolean = false,
    var isCurved: Boolean = false,
    var paddingTop: Int = defaults.topPadding(),
    var paddingBottom: Int = defaults.bottomPadding(),
    var paddingLeft: Int = defaults.leftPadding(),
    var showX: Boolean = true,
    var showY: Boolean = true,
    var showGrid: Boolean = true,
    var showLabels: Boolean = true,
    var animated: Boolean = true,
    var interactive: Boolean = true,
    var pathEffect: PathEffect? = null,
) {
    var drawLines: Boolean = true
    var drawArea: Boolean = false
    var drawPoints: Boolean = true
    var highlighted: Boolean = false
    var fillColor: Int = color

    /** The line is drawn as a cubic curve through its points. */
    var isCubicCurve: Boolean
        get() = isCurved
        set(value) {
            isCurved = value
        }

    /** The line's width in dp. */
    var strokeWidth: Int
        get() = width
        set(value) {
            width = value
        }

    fun setHasLines(hasLines: Boolean) {
        drawLines = hasLines
    }

    fun setHasArea(hasArea: Boolean) {
        drawArea = hasArea
    }

    fun setHasLabels(hasLabels: Boolean) {
        showLabels = hasLabels
    }

    fun setHasPoints(hasPoints: Boolean) {
        drawPoints = hasPoints
    }

    fun setHighlight(highlight: Boolean) {
        highlighted = highlight
    }

    fun setAreaColor(color: Int) {
        fillColor = color
    }

    /** Moves every point the given fraction of the way to its target. */
    fun update(fraction: Float) {
        entries.forEach { it.interpolate(fraction) }
    }

    /** Puts every point at its target. */
    fun finish() {
        entries.forEach { it.advance() }
    }

    /** The default padding of a line, in dp. */
    object Defaults {
        fun topPadding(): Int = 8

        fun bottomPadding(): Int = 8

        fun leftPadding(): Int = 8
    }

    companion object {
        val defaults = Defaults
    }
}
