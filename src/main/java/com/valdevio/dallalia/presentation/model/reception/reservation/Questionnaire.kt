/*
 * Holds one questionnaire question with its options, answer and list position, read from JSON with
 * Gson and passed between Android components as a Parcelable.
 */
package com.valdevio.dallalia.presentation.model.reception.reservation

import item.ItemData

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireUseOptionType
import com.valdevio.dallalia.presentation.model.pediatric.growth.RecentGrowth
import com.google.gson.annotations.SerializedName

import io.reactivex.rxjava3.processors.BehaviorProcessor

import kotlinx.parcelize.Parcelize

/**
 * The "_id" JSON key fills id; answer, recentGrowth, position and noAnswerTxt are mutable and take
 * part in equals and hashCode, while updateSubject, declared in the body, is left out of equals,
 * hashCode, copy and toString.
 */
@Parcelize
data class Questionnaire(
    @SerializedName("_id") val id : String,
    val userTitle: String,
    val use : Boolean,
    val useOptionType : QuestionnaireUseOptionType,
    val optionCount : Int,
    val healthInfoType : String? = null,
    val options : List<QuestionnaireOption>? = null,
    var answer : QuestionnaireAnswer? = null,
    val createdAt : String?,
    val updatedAt : String?,
    var recentGrowth : RecentGrowth? = null,
    var position : Int,
    var noAnswerTxt : String? = null
) : Parcelable , ItemData  {
    // Not parcelled; set at runtime to notify about updates of this item
    var updateSubject : BehaviorProcessor<Pair<Int, QuestionnaireAnswer>>? = null
}
