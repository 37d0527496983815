/*
 * Wraps a list of banner items with a shuffle flag that defaults to false; T is covariant, so a
 * list of a subtype can be used where a supertype is expected.
 */
package com.valdevio.dallalia.domain.entity.base

data class BannerResultEntity<out T>(
    val shuffle: Boolean = false,
    val items: List<T>
)
