/*
 * A survey record whose id Gson fills from the JSON key "_id".
 */
package com.valdevio.dallalia.presentation.model

import com.google.gson.annotations.SerializedName

data class QuestionnaireSurvey(
    @SerializedName("_id")
    val id: String,
    val type: String,
    val active: Boolean
)
