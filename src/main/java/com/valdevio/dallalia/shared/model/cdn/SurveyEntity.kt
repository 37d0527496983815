/*
 * Describes a survey list read from JSON with Gson as a Response of items.
 */
package com.valdevio.dallalia.shared.model.cdn

import com.google.gson.annotations.SerializedName

sealed class SurveyEntity {

    data class Response(
        val items: List<Item>
    ): SurveyEntity(){

        /**
         * Each item's id comes from the JSON key _id.
         */
        data class Item(

            @SerializedName("_id")
            val id: String,

            val type: String,

            val active: Boolean

        )

    }

}
