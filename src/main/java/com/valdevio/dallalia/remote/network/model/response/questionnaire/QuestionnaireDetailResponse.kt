/*
 * Wraps a list of QuestionnaireDetail items with hospitalId, unitKey, type and timestamps; Gson
 * fills id from the JSON key "_id".
 */
package com.valdevio.dallalia.remote.network.model.response.questionnaire

import com.google.gson.annotations.SerializedName

data class QuestionnaireDetailResponse(
    @SerializedName("_id") val id : String,
    val hospitalId : String,
    val unitKey : String,
    val type : String,
    val items : List<QuestionnaireDetail>,
    val createdAt : String,
    val updatedAt : String,
)
