/*
 * Holds the mutable settings for one chart line, each preset to a default. A block can change them
 * and append points, and build then copies every setting into a chart configuration.
 */
package app.builder

import android.graphics.PathEffect
import app.chart.model.ChartConfig
import app.chart.model.ChartShape
import app.chart.model.PointValue
import app.chart.style.LongAxisFormatter
import app.chart.style.PathStyle
import app.chart.theme.ThemeDefaults

class ConfigBuilder {
    var series = mutableListOf<PointValue>()
    var width = ThemeDefaults.defaultSize()
    /**
     * Takes width's value only when the builder is created, so assigning width later in the block
     * leaves height unchanged unless height is set too.
     */
    var height = width
    /**
     * Also computed once from the initial width, so a later change to width does not alter this
     * color.
     */
    var color = ThemeDefaults.defaultColor(lineWidth = width)
    var pathStyle: PathStyle = LongAxisFormatter()
    var shape = ChartShape.CIRCLE
    var isFilled = false
    var isSmooth = false
    var isCurved = false
    var pathEffect: PathEffect? = null
    var paddingTop = ChartConfig.defaults.topPadding()
    var paddingBottom = ChartConfig.defaults.bottomPadding()
    var paddingLeft = ChartConfig.defaults.leftPadding()
    var showX = true
    var showY = true
    var showGrid = true
    var showLabels = true
    var animated = true
    var interactive = true

    fun addEntries(block: AxisListBuilder.() -> Unit) {
        // Appends rather than replaces, so several addEntries calls add up in call order.
        series.addAll(AxisListBuilder().apply(block))
    }

    fun build(): ChartConfig {
        return ChartConfig(
            entries = series,
            width = width, height = height, color = color,
            pathStyle = pathStyle, shape = shape,
            isFilled = isFilled, isSmooth = isSmooth, isCurved = isCurved,
            paddingTop = paddingTop, paddingBottom = paddingBottom,
            paddingLeft = paddingLeft, showX = showX, showY = showY,
            showGrid = showGrid, showLabels = showLabels,
            animated = animated, interactive = interactive,
            pathEffect = pathEffect
        )
    }
}
