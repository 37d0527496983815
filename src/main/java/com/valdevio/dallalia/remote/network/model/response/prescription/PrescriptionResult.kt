/*
 * A generic page of results: items of type T plus the totalCount, skip and limit paging values.
 */
package com.valdevio.dallalia.remote.network.model.response.prescription

data class PrescriptionResult<T>(
    val totalCount: Int,
    val skip: Int,
    val limit: Int,
    val items: List<T>,
)
