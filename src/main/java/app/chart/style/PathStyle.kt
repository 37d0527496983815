package app.chart.style

import app.chart.model.PointValue

/** Formats a line point's value into the end of [formattedValue]; returns the number of characters written. */
interface PathStyle {
    fun formatLongValue(formattedValue: CharArray, value: PointValue): Int
}
