/*
 * DSL marker that keeps nested line blocks from implicitly using outer receivers.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class LineDsl
