package app.chart.model

/** A value label of a series element: the amount and how many decimals it is shown with. */
class Label(
    var amount: Double = 0.0,
    var decimals: Int = 0,
)
