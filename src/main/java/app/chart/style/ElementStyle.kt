package app.chart.style

import app.chart.model.Label

/** Formats a series element's label into the end of [formattedValue]; returns the number of characters written. */
interface ElementStyle {
    fun formatDoubleValue(formattedValue: CharArray, value: Label): Int
}
