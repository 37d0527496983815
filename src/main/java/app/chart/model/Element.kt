package app.chart.model

import app.chart.style.ElementStyle

/** One element of a series: its labels, whether it draws a grid and its labels, and the style that formats them. */
class Element(
    val items: List<Label>,
    val showGrid: Boolean,
    val showLabels: Boolean,
    val style: ElementStyle,
)
