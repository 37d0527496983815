/*
 * DSL marker that limits implicit outer receivers inside column data blocks.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

@Retention(AnnotationRetention.RUNTIME)
@DslMarker
annotation class ColumnDataDsl
