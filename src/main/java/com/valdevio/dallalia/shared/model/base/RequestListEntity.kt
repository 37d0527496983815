/*
 * Extension that wraps any list, including an empty one, in a RequestEntity.
 */
package com.valdevio.dallalia.shared.model.base

fun <T> List<T>.request() = RequestEntity(this)
