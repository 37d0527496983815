/*
 * Gson-mapped search filter response holding Boolean flags, a minimum and maximum year, and lists
 * of themes, facilities, equipment and categories, with each list element parsed into its own
 * nested data class.
 */
package com.valdevio.dallalia.shared.model.search.filter

import com.valdevio.dallalia.shared.model.search.category.CategoryEntity
import com.google.gson.annotations.SerializedName

sealed class SearchFilterEntity {
    data class Response(
        val isOpen: Boolean,
        val service: SearchServiceType,
        val parking: Boolean,
        val specialist: Boolean,
        val minYear: Int,
        val maxYear: Int,
        val theme: List<ThemeResponse>,
        val facility: List<FacilityResponse>,
        val equipment: List<EquipmentResponse>,
        val categories: List<CategoryEntity.Response>
    ) : SearchFilterEntity() {
        /**
         * Upper-case JSON keys map each service kind to its own Boolean flag.
         */
        data class SearchServiceType(
            @SerializedName("RECEIPT") val receipt: Boolean,
            @SerializedName("RESERVATION") val reservation: Boolean,
            @SerializedName("TELEMEDICINE") val telemedicine: Boolean,
            @SerializedName("PAYMENT") val payment: Boolean,
        )

        /**
         * The JSON key "_id" maps to id, as in CategoryEntity.Response.
         */
        data class ThemeResponse(
            @SerializedName("_id") val id: String,
            val title: String
        )

        /**
         * Holds one facility label in two forms, read from the keys en and ko.
         */
        data class FacilityResponse(
            val en: String,
            val ko: String
        )

        data class EquipmentResponse(
            val mainCategoryCode: String,
            val mainCategoryName: String
        )
    }
}
