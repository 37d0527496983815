package com.valdevio.dallalia.feature.growth.chart.model

/**
 * A rectangle of the chart's value space: left..right on x, bottom..top on y (top is the larger value).
 */
data class Viewport(
    var left: Float = 0f,
    var top: Float = 0f,
    var right: Float = 0f,
    var bottom: Float = 0f,
) {
    fun width(): Float = right - left

    fun height(): Float = top - bottom
}
