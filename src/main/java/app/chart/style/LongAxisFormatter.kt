/*
 * Formats a point's currentY into a caller's char array via the inherited NumberFormatter.
 */
package app.chart.style

import app.chart.model.PointValue

open class LongAxisFormatter constructor(precision : Int = Int.MIN_VALUE, appendedText: CharArray = CharArray(0), prependedText: CharArray = CharArray(0), decimalSeparator: Char = '.') : AxisFormatter(precision, appendedText, prependedText, decimalSeparator), PathStyle {
    /**
     * currentY becomes a Double, and the point's label fills the decimals argument.
     */
    override fun formatLongValue(formattedValue: CharArray, value: PointValue): Int {
        return this.formatter.formatDouble(formattedValue, value.currentY.toDouble(), value.label)
    }
}
