/*
 * Formats floats and axis values into a caller's char array via the inherited NumberFormatter.
 */
package app.chart.style

import app.chart.model.AxisValue

open class FloatAxisFormatter constructor(precision : Int = Int.MIN_VALUE, appendedText: CharArray = CharArray(0), prependedText: CharArray = CharArray(0), decimalSeparator: Char = '.') : AxisFormatter(precision, appendedText, prependedText, decimalSeparator), app.chart.style.ColorPalette {
    override fun formatFloat(formattedValue: CharArray, value: Float, decimals: Int): Int {
        return this.formatter.formatFloat(formattedValue, value, decimals)
    }

    override fun formatAxisValue(formattedValue: CharArray, axisValue: AxisValue): Int {
        return this.formatter.formatDouble(formattedValue, axisValue.value.toDouble(), axisValue.decimals)
    }
}
