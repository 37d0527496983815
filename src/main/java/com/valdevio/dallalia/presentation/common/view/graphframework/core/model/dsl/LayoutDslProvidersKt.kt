/*
 * Top-level DSL entry points. The first three run the block on a new builder and return its build
 * result, so every call starts from default settings.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.Axis
import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.Column
import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.Line
import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.Viewport

fun column(block: ColumnBuilder.() -> Unit): Column {
    return ColumnBuilder().apply(block).build()
}

fun line(block: LineBuilder.() -> Unit): Line {
    return LineBuilder().apply(block).build()
}

fun axis(block: AxisBuilder.() -> Unit): Axis {
    return AxisBuilder().apply(block).build()
}

/**
 * No builder is involved here. The block configures a new Viewport directly, and that same
 * instance is returned.
 */
fun viewport(block: Viewport.() -> Unit): Viewport {
    return Viewport().apply(block)
}
