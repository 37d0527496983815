/*
 * Pairs a list of banner items with a shuffle flag, which is false unless set.
 */
package com.valdevio.dallalia.shared.model.base

data class BannerResultEntity<T>(
    val shuffle: Boolean = false,
    val items: List<T>
)
