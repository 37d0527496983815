package app.number

import java.text.DecimalFormat

/**
 * Up to one decimal place, trailing zero dropped: 1.5 gives "1.5", 2.0 gives "2".
 */
fun formatDecimal(value: Double): String = DecimalFormat("#,##0.#").format(value)

/**
 * Rounded to a whole number: 523.6 gives "524".
 */
fun formatRounded(value: Float): String = DecimalFormat("#,##0").format(value)
