/*
 * Pairs a list of items of any type with a separate totalCount value.
 */
package com.valdevio.dallalia.remote.network.model.response.event

data class EventResult <T> (
    val totalCount: Int,
    val items: List<T>
)
