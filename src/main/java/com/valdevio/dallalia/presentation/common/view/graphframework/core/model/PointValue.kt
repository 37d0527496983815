package com.valdevio.dallalia.presentation.common.view.graphframework.core.model

/** One point of a line chart, with the label drawn beside it (none when null). */
class PointValue(
    var x: Float = 0f,
    var y: Float = 0f,
    var label: CharArray? = null
)
