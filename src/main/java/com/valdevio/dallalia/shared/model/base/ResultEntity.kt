package com.valdevio.dallalia.shared.model.base

import kotlinx.serialization.Serializable

/**
 * Description: response body
 */

@Serializable
data class ResultEntity<T>(
    val totalCount: Int,
    val skip: Int = 0,
    val limit: Int = 10,
    val items: List<T>,
    val serviceType: List<String>? = null
) {
    // 모든 페이지를 불러왔는지 체크
    fun isAllLoaded() = (skip + limit >= totalCount)
}
