/*
 * Gson maps the JSON key "_id" onto id, and title stays mutable after parsing.
 */
package com.valdevio.dallalia.remote.network.model.response.search

import com.google.gson.annotations.SerializedName

data class SearchTheme(
    @SerializedName("_id")
    val id: String,
    var title: String
)
