/*
 * DSL marker that keeps nested column blocks from implicitly using outer receivers.
 */
package com.valdevio.dallalia.presentation.common.view.graphframework.core.model.dsl

@Retention(AnnotationRetention.RUNTIME)
@DslMarker
annotation class ColumnDsl
