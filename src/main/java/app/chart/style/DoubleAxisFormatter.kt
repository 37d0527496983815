/*
 * Formats a chart label through the inherited NumberFormatter, using the label's own amount and
 * decimals.
 */
package app.chart.style

import app.chart.model.Label

open class DoubleAxisFormatter constructor(precision : Int = Int.MIN_VALUE, appendedText: CharArray = CharArray(0), prependedText: CharArray = CharArray(0), decimalSeparator: Char = '.') : AxisFormatter(precision, appendedText, prependedText, decimalSeparator), app.chart.style.ElementStyle {
    /**
     * Writes into the caller's array and returns the formatter's Int result unchanged.
     */
    override fun formatDoubleValue(formattedValue: CharArray, value: Label): Int {
        return this.formatter.formatDouble(formattedValue, value.amount, value.decimals)
    }
}
