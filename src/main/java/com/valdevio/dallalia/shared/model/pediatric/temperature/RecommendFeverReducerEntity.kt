/*
 * Holds a typed recommendation as an ordered list of key and value string pairs.
 */
package com.valdevio.dallalia.shared.model.pediatric.temperature

sealed class RecommendFeverReducerEntity {
    data class Response(
        val type: String,
        val items: List<Item>,
    ) : RecommendFeverReducerEntity() {
        data class Item(
            val key: String,
            val value: String,
        )
    }
}
