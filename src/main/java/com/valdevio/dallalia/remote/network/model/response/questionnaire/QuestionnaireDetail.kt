/*
 * Holds one questionnaire item read from JSON, with its options and answer; Gson fills id from the
 * JSON key "_id".
 */
package com.valdevio.dallalia.remote.network.model.response.questionnaire

import com.valdevio.dallalia.remote.network.model.response.pediatric.PediatricRecentGrowthResponse
import com.google.gson.annotations.SerializedName

/**
 * Only answer, recentGrowth, position and noAnswerTxt are var, so those four can be set after
 * parsing.
 */
data class QuestionnaireDetail(
    @SerializedName("_id") val id: String,
    val userTitle : String,
    val use : Boolean,
    val useOptionType : String,
    val optionCount : Int,
    val healthInfoType : String? = null,
    val options : List<QuestionnaireOption>? = null,
    var answer : QuestionnaireAnswer? = null,
    val createdAt : String,
    val updatedAt : String,
    var recentGrowth : PediatricRecentGrowthResponse? = null,
    var position: Int,
    var noAnswerTxt : String? = null,
)
