/*
 * Describes one theme with its index, highlight flag, title, and optional image and description.
 */
package com.valdevio.dallalia.domain.entity.theme

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class ThemeEntity {
    data class Response(
        val id: String?,
        val index: Int,
        val isHighlighting: Boolean,
        val title: String,
        val image: ImageEntity.Response?,
        val description: String?,
        var isSelected: Boolean = false,
    ) : ThemeEntity()
}
