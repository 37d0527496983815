/*
 * DSL marker that restricts implicit outer receivers inside line data blocks.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

@Retention(AnnotationRetention.RUNTIME)
@DslMarker
annotation class LineDataDsl
