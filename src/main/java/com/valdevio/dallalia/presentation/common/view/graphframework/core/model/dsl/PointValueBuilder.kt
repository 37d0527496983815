/*
 * DSL holder for a point's x, y and optional character label, copied into a PointValue by build.
 * When nothing is set, the point sits at the origin with no label.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.PointValue

@PointValueDsl
class PointValueBuilder {
    var x: Float = 0f
    var y: Float = 0f
    var label: CharArray? = null

    fun build(): PointValue {
        return PointValue(
            x = x,
            y = y,
            label = label
        )
    }
}
