/*
 * An element list that adds one built element for each addElement call.
 */
package app.builder

import app.chart.model.Element

class ElementListBuilder : ArrayList<Element>() {
    fun addElement(block: ElementBuilder.() -> Unit) {
        add(ElementBuilder().apply(block).build())
    }
}
