package app.chart.style

import app.chart.model.AxisValue

/** Formats axis values into the end of [formattedValue]; each returns the number of characters written. */
interface ColorPalette {
    fun formatFloat(formattedValue: CharArray, value: Float, decimals: Int): Int

    fun formatAxisValue(formattedValue: CharArray, axisValue: AxisValue): Int
}
