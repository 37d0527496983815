/*
 * Models a recommended search keyword with a title, start and end dates as strings, an active flag
 * and a type.
 */
package com.valdevio.dallalia.shared.model.search.list

import com.google.gson.annotations.SerializedName

sealed class RecommendKeywordEntity {
    /**
     * Gson's SerializedName fills id from the JSON key _id.
     */
    data class Response(
        @SerializedName("_id")
        val id: String,
        val title: String,
        val startDate: String,
        val endDate: String,
        val active: Boolean,
        val type: String
    ) : RecommendKeywordEntity()
}
