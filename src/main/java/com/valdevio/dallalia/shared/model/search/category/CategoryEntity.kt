/*
 * Gson-mapped category record: the JSON key "_id" fills id, alongside its name.
 */
package com.valdevio.dallalia.shared.model.search.category

import com.google.gson.annotations.SerializedName

sealed class CategoryEntity {
    data class Response(
        @SerializedName("_id") val id: String,
        val name: String,
    ) : CategoryEntity()
}
