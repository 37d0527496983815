/*
 * Models a community category as Gson reads it, with "_id" mapped to id and other fields matched
 * by name.
 */
package com.valdevio.dallalia.shared.model.community

import com.google.gson.annotations.SerializedName

sealed class CommunityCategoryEntity {
    data class Response(
        @SerializedName("_id")
        val id: String,
        val createdAt: String,
        val index: Int,
        val name: String,
        val writingGuide: String?,
        val updatedAt: String,
        val isLastItem: Boolean,
        val isSelected: Boolean,
    ): CommunityCategoryEntity()
}
