/*
 * Wraps a list in a single items field; the request() extension builds it.
 */
package com.valdevio.dallalia.shared.model.base

data class RequestEntity<T>(
    val items: List<T>
)
