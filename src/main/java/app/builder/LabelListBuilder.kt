/*
 * A label list where each addLabel call sets up a new label directly and then adds it.
 */
package app.builder

import app.chart.model.Label

class LabelListBuilder : ArrayList<Label>() {
    fun addLabel(block: Label.() -> Unit) {
        add(Label().apply(block))
    }
}
