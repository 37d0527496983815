package app.chart.model

/**
 * One axis of a chart: the values it labels (none: the axis draws no labels), whether it draws a grid line
 * at each value, and how many characters a label may take.
 */
class Axis(
    var values: List<AxisValue> = emptyList(),
    var hasLines: Boolean = false,
) {
    var maxLabelChars: Int = 3
}
