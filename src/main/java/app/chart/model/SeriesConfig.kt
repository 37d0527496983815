package app.chart.model

/** A series chart's elements, whether it shows a legend, and whether it shows its entries. */
class SeriesConfig(
    val series: List<Element>,
    val showLegend: Boolean,
    val entries: Boolean,
)
