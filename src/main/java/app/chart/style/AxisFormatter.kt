/*
 * Builds one NumberFormatter from the arguments and initializes it before subclass code runs.
 */
package app.chart.style

abstract class AxisFormatter (precision : Int, appendedText: CharArray, prependedText: CharArray, decimalSeparator: Char) {
    val formatter =  NumberFormatter(precision, appendedText, prependedText, decimalSeparator)
	
	init {
        formatter.initialize()
    }
}
