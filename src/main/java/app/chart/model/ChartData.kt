package app.chart.model

/** What a chart shows besides its series: the x and y axes (none: not drawn), and the series' animation steps. */
abstract class ChartData {
    var axisX: Axis? = null
    var axisY: Axis? = null

    /** Moves every series the given fraction (0..1) of the way to its target values. */
    abstract fun animate(fraction: Float)

    /** Puts every series at its target values. */
    abstract fun finish()
}
