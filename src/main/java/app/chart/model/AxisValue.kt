package app.chart.model

/** A labelled position on an axis; without a label the value itself is shown with [decimals] digits. */
class AxisValue(
    var value: Float,
    var label: String? = null,
) {
    var decimals: Int = 0
}
