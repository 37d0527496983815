/*
 * Wraps one page of items with a total count and skip and limit paging values.
 */
package com.valdevio.dallalia.remote.network.model.response.common

class ServiceResult<T : Any>(
    val items: List<T>,
    val totalCount: Int,
    val skip: Int,
    val limit: Int
)
