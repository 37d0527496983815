/*
 * A point list that adds one point, built by a shape builder, for each addAxis call.
 */
package app.builder

import app.chart.model.PointValue

class AxisListBuilder : ArrayList<PointValue>() {
    fun addAxis(block: ShapeBuilder.() -> Unit) {
        add(ShapeBuilder().apply(block).buildShape())
    }
}
