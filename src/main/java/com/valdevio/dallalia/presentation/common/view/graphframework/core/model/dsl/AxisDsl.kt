/*
 * DSL marker that stops nested axis blocks from implicitly reaching outer receivers.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

@Retention(AnnotationRetention.RUNTIME)
@DslMarker
annotation class AxisDsl
