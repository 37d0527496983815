/*
 * Gathers labels, two display flags and a style for one element, then packs them into an element.
 * Both flags start off, and repeated addItems calls add to the same label list.
 */
package app.builder

import app.chart.model.Element
import app.chart.model.Label
import app.chart.style.DoubleAxisFormatter
import app.chart.style.ElementStyle

class ElementBuilder {
    var items = mutableListOf<Label>()
    var showGrid = false
    var showLabels = false
    var style: ElementStyle = DoubleAxisFormatter()

    fun addItems(block: LabelListBuilder.() -> Unit) {
        items.addAll(LabelListBuilder().apply(block))
    }

    fun build(): Element {
        return Element(
            items = items,
            showGrid = showGrid,
            showLabels = showLabels,
            style = style
        )
    }
}
