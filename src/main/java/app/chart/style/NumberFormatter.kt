package app.chart.style

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormatSymbols

/**
 * Writes a chart value, with the texts to put before and after it, into the end of a character buffer
 * (the buffer is then read from its end backwards by the number of characters written). A [precision] of
 * Int.MIN_VALUE means the caller's decimals count.
 */
class NumberFormatter(
    private val precision: Int,
    private val appendedText: CharArray,
    private val prependedText: CharArray,
    private var decimalSeparator: Char,
) {
    /** Takes the default locale's decimal separator when none was given. */
    fun initialize() {
        if (decimalSeparator == '\u0000') {
            decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
        }
    }

    fun formatDouble(formattedValue: CharArray, value: Double, decimals: Int): Int =
        write(formattedValue, number(value, if (precision == Int.MIN_VALUE) decimals else precision))

    /** A non-null label is written in place of the number. */
    fun formatDouble(formattedValue: CharArray, value: Double, label: CharArray?): Int =
        if (label != null) write(formattedValue, label) else formatDouble(formattedValue, value, 0)

    fun formatFloat(formattedValue: CharArray, value: Float, decimals: Int): Int =
        formatDouble(formattedValue, value.toDouble(), decimals)

    private fun number(value: Double, decimals: Int): CharArray =
        BigDecimal(value).setScale(decimals.coerceAtLeast(0), RoundingMode.HALF_UP).toPlainString()
            .replace('.', decimalSeparator).toCharArray()

    private fun write(formattedValue: CharArray, body: CharArray): Int {
        val text = prependedText + body + appendedText
        val count = minOf(text.size, formattedValue.size)
        text.copyInto(formattedValue, formattedValue.size - count, text.size - count, text.size)
        return count
    }
}
