/*
 * Pairs a generic item list with a shuffle flag that is false unless given.
 */
package com.valdevio.dallalia.data.model.base

data class BannerResultData<T>(
    val shuffle: Boolean=false,
    val items: List<T>
)
