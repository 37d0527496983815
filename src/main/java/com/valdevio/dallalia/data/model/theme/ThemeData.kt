/*
 * Models one theme entry as the only subtype of a sealed class.
 */
package com.valdevio.dallalia.data.model.theme

import com.valdevio.dallalia.shared.model.image.ImageEntity

sealed class ThemeData {

    /**
     * isSelected is mutable and sits in the constructor, so toggling it changes equals and
     * hashCode.
     */
    data class Response(
        val id: String?,
        val index: Int,
        val isHighlighting: Boolean,
        val title: String,
        val image: ImageEntity.Response?,
        val description: String?,
        var isSelected: Boolean = false
    ) : ThemeData()

}
