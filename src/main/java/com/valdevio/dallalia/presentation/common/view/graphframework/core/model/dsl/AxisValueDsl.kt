/*
 * DSL marker that keeps axis value blocks from implicitly using outer receivers.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

@Retention(AnnotationRetention.RUNTIME)
@DslMarker
annotation class AxisValueDsl
