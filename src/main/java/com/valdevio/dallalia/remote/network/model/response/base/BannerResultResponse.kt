/*
 * Pairs a generic list of items with a shuffle flag that defaults to false.
 */
package com.valdevio.dallalia.remote.network.model.response.base

data class BannerResultResponse<T>(
    val shuffle: Boolean = false,
    val items: List<T>
)
