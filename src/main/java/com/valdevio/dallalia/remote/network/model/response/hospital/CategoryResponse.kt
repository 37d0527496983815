/*
 * Models a category with its id, names, bookmark and receipt flags, plus a selection flag.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.google.gson.annotations.SerializedName

sealed class CategoryResponse {
    /**
     * id comes from the _id JSON key, and isSelected is the only var, so it can be toggled after
     * creation.
     */
    data class Response(
        @SerializedName("_id")
        val id: String,

        val fullName: String? = null,

        // 카테고리명
        val name: String,

        // 책갈피
        val bookmark: Boolean = false,

        // 영수증 여부
        val receipt: Boolean = false,

        // 카테고리 선택 여부
        var isSelected: Boolean = false
    ) : CategoryResponse()
}
