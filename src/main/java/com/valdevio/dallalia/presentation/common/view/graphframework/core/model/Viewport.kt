package com.valdevio.dallalia.presentation.common.view.graphframework.core.model

/** The chart's visible value range: left and right on the x axis, top and bottom on the y axis. */
class Viewport(
    var left: Float = 0f,
    var top: Float = 0f,
    var right: Float = 0f,
    var bottom: Float = 0f
)
