package com.valdevio.dallalia.shared.model.base

/**
 * Cursor-based result body:
 *     "cursor": "aaaa",
 *     "limit": 15,
 *     "items": [...]
 */
data class ResultCursorEntity<T : Any>(
    val cursor: String?,
    val limit: Int,
    val items: List<T>
)
