/*
 * Wraps a list of items of any type, with no total count unlike EventResult.
 */
package com.valdevio.dallalia.remote.network.model.response.event

data class RandomEventResult <T> (
    val items: List<T>
)
